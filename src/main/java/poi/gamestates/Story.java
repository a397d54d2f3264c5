/*
 * Runs the story mode of the game: a ten-level sequence in which the player releases a group of
 * pois, steers them with tools toward a finish, and collects hearts or skulls for a running
 * love-or-hate score. The outer state loads each level, tracks counts and time every frame, and
 * calls endGame when the time limit runs out, every poi is dead, or a poi reaches the finish.
 * Three inner GUI handlers share the outer state's fields: a HUD during play, a pause menu, and an
 * end-of-level screen. The end-of-level screen also shows the intro and closing story pages, and
 * its button drives the level sequence through nextLevel.
 */
package poi.gamestates;

import com.jme.input.KeyInput;
import com.jme.input.KeyInputListener;
import com.jme.input.MouseInput;
import com.jme.math.FastMath;
import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.jme.scene.SceneElement;
import com.jme.system.DisplaySystem;

import java.util.Vector;

import poi.Poi;
import poi.Util;
import poi.gameentities.BasicEntityHandler;
import poi.gameentities.BonusEntity;
import poi.gameentities.ClockIconEntity;
import poi.gameentities.Entity;
import poi.gameentities.EntityHandler;
import poi.gameentities.HeartEntity;
import poi.gameentities.HeartIconEntity;
import poi.gameentities.PoiEntity;
import poi.gameentities.PoiIconEntity;
import poi.gameentities.SkullEntity;
import poi.gameentities.SkullIconEntity;
import poi.gui.Button;
import poi.gui.GuiHandler;
import poi.gui.Label;
import poi.gui.SelectionButton;
import poi.tools.ToolWand;

/**
 * Holds the score and level progression across levels; only totalScore and currentLevel survive a
 * call to nextLevel, and every other counter is rebuilt there or in updateCurrentCounts.
 */
public class Story extends InGame {
	/**
	 * Index into pois of the next poi to release; it equals the number of pois already woken in
	 * this level.
	 */
	protected int currentPoi = 0;
	protected int totalPoiCount;
	/**
	 * Filled by nextLevel in scene-graph child order, which is also the order releasePoi wakes
	 * them.
	 */
	protected Vector<PoiEntity> pois;//cache for pois

	protected int totalHeartCount;
	protected int totalSkullCount;

	/**
	 * activePoiCount is derived in updateCurrentCounts as living minus sleeping, so it counts
	 * released pois that are still alive.
	 */
	protected int activePoiCount;
	protected int sleepingPoiCount;
	protected int livingPoiCount;

	protected int currentHeartCount;
	protected int currentSkullCount;

	/**
	 * Seconds of play in the current level, counted only while the timer runs and the game is not
	 * paused.
	 */
	protected float gameTime;
	/**
	 * Copy of gameTime taken when the level ends, used as the divisor in the score formula.
	 */
	protected float timeElapsed;
	protected boolean isTimerRunning = false;
	/**
	 * Accumulates frame time so counts are refreshed about every 0.2 seconds instead of every
	 * frame.
	 */
	protected float countsUpdateTimer = 0;
	protected int loveScore;
	protected int hateScore;
	/**
	 * Adds loveScore minus hateScore at each level end; the sign picks the story branch and the
	 * title on the last level, and a restart resets it to zero.
	 */
	protected int totalScore = 0;// total score of play-through (negative values mean hate)

	/**
	 * When set, updateDerived still updates entities but skips the camera and the current tool, so
	 * the scene keeps moving behind the end-of-level screen.
	 */
	protected boolean endPause = false; // for ending game due to event, causes game to halt

	/**
	 * Reason codes passed to endGame and GameOverGuiHandler.onActivation; FINISH_REACHED is also
	 * used for the intro screen.
	 */
	public static final int TIME_IS_UP = 0;
	public static final int POIS_DIED = 1;
	public static final int FINISH_REACHED = 2;

	protected GameGuiHandler gameGuiH = null;
	protected MenuGuiHandler menuGuiH = null;
	protected GameOverGuiHandler gameOverGuiH;

// managing levels
	protected final String[] levelNames = {
		"data/levels/level02.lev",
		"data/levels/level01.lev",
		"data/levels/level03.lev",
		"data/levels/level04.lev",
		"data/levels/level05.lev",
		"data/levels/level06.lev",
		"data/levels/level07.lev",
		"data/levels/level08.lev",
		"data/levels/level09.lev",
		"data/levels/level10.lev"};
	/**
	 * 0 means the intro screen, 1 to 10 are playable levels, and 10 is treated as the last level
	 * by the end-of-level screen.
	 */
	protected int currentLevel = 0;

	/**
	 * Sets up input and GUI, then opens on the end-of-level screen at level 0 with FINISH_REACHED,
	 * which shows the intro pages. No level is loaded here; the first nextLevel call happens when
	 * that screen's button is clicked.
	 */
	public Story() {

		KeyInput.get().addListener((new KeyInputListener() {
					@Override
					public void onKey(char character, int keyCode, boolean pressed) {

						// Keys typed into a GUI text field are ignored, and only presses, not
						// releases, act.
						if (GuiHandler.isKeyInputGrabbed()) return;
						if (!pressed)return;
						switch (keyCode) {
							case KeyInput.KEY_ESCAPE:
								// Escape toggles between the pause menu and the HUD. Leaving the
								// menu also clears endPause. While the end-of-level screen is
								// showing, Escape does nothing, so the player can only leave it
								// through its buttons.
								if (currentGuiHandler.hashCode() == menuGuiH.hashCode()) {
									endPause = false;
									paused = false;
									currentGuiHandler = gameGuiH;
									gameGuiH.onActivation();
								} else if (currentGuiHandler.hashCode() != gameOverGuiH.hashCode()) {
									paused = true;
									currentGuiHandler = menuGuiH;
									gameGuiH.onDeactivation();
								}
								break;
							// Space releases one more poi per press, in order.
							case KeyInput.KEY_SPACE:
									releasePoi();
								break;
						}
					}
				}));

		// Each Story builds its own handlers, bound to this instance.
		if (gameGuiH == null) gameGuiH = new GameGuiHandler();
		// The handlers are inner classes that read and write this Story's fields and use the
		// inherited rootNode and cam, so they are built in the constructor.
		if (menuGuiH == null) menuGuiH = new MenuGuiHandler();
		if (gameOverGuiH == null) gameOverGuiH = new GameOverGuiHandler();

		// The wand is the tool the player starts with.
		toolHandler.setCurrentTool(ToolWand.GetToolName());//default tool

		currentLevel = 0;
		// ending pause appearing:
		currentGuiHandler = gameOverGuiH;
		gameOverGuiH.onActivation(FINISH_REACHED); // shows the intro story
		gameGuiH.onDeactivation();
		endPause = true;
	}

	/**
	 * Loads level file levelOrder, where 1 maps to levelNames[0], and resets all per-level state.
	 * Values outside 1 to 10 skip loading and reset whatever map is already present. Every child
	 * of the poi node must be a PoiEntity and every bonus child a BonusEntity, or the casts below
	 * throw.
	 */
	public void nextLevel(int levelOrder) {
		// only load mapEntities if level number is valid
		if (levelOrder > 0 && levelOrder < 11) {
			// The levelOrder-1 index is in range only because of the 1 to 10 check above.
			loadFromFile(Poi.class.getResource(levelNames[levelOrder-1]));
		}

		// reset poiHandler
		poiHandler.setIsDestroyForGood(false);

		// update pois
		Vector3f startPos = findStartPos();
		Node poiParentNode = poiHandler.getEntityParentNode();

		// Initial capacity 5 is only a hint; the vector grows to hold every poi.
		pois = new Vector<PoiEntity>(5);
		for (int i = 0; i < poiParentNode.getQuantity(); i++) {
			PoiEntity poi = (PoiEntity) poiParentNode.getChild(i);
			// Pois are spread on a unit circle around the start, 0.5 radians apart: poi 0 goes to
			// (x+1, y), poi 1 to about (x+0.878, y+0.479). They are put to sleep with zero
			// velocity until releasePoi wakes them.
			poi.setPos(startPos.x+FastMath.cos(i*0.5f), startPos.y+FastMath.sin(i*0.5f),true);
			poi.makeMeSleeping();
			poi.setVelocity(0,0);
			pois.add(poi);
		}
		currentPoi = 0;
		// releasePoi compares currentPoi with this count, so it has to match the number of pois
		// cached above.
		totalPoiCount = poiHandler.getChildrenCount();

		// count bonusEntities
		totalHeartCount = 0;
		totalSkullCount = 0;
		Node parent = bonusHandler.getEntityParentNode();
		// Totals are counted once per level and become the denominators of the HUD's heart and
		// skull labels.
		for (int i = 0; i < parent.getQuantity(); i++) {
			if (parent.getChild(i) instanceof HeartEntity) totalHeartCount++;
			else if (parent.getChild(i) instanceof SkullEntity) totalSkullCount++;
		}

		// wake up bonusEntities
		for (int i = 0; i < bonusHandler.getEntityParentNode().getQuantity(); i++) {
			((BonusEntity)bonusHandler.getEntityParentNode().getChild(i)).wakeMeUp();
		}

		// The mouse is centered and the camera is placed on the start position, so the level
		// begins looking at the waiting pois.
		Util.CenterMouse();
		cam.setLocation(startPos);
		Util.SuperGC();

		// The clock stays stopped until the first poi is released; the final counts update also
		// refreshes the HUD texts.
		isTimerRunning = false;
		gameTime = 0;

		// update counts
		updateCurrentCounts();
	}

	/**
	 * Wakes the next sleeping poi; once all totalPoiCount pois have been released, further calls
	 * do nothing. The first release starts the level timer, so time spent before pressing Space is
	 * not counted.
	 */
	public void releasePoi() {
			if (currentPoi < totalPoiCount){
				if (currentPoi == 0) {
					isTimerRunning = true;
				}
				pois.get(currentPoi++).wakeMeUp();
			}
	}

	@Override
	public void updateDerived(float tpf) {
		// The tool handler's pause flag is synced every frame so it follows the Escape key and the
		// menu buttons.
		toolHandler.setPaused(paused);
		if (!paused) {

			// During the end-of-level screen the camera and tool are frozen, but entities keep
			// updating below.
			if (!endPause){
				camHandler.update(mousePosWorld, tpf);
				// use the current tool
				toolHandler.update(mousePosWorld, MouseInput.get().isButtonDown(0), tpf);
			}

			// Entity physics and behaviour advance only while not paused.
			entityManager.update(tpf);
		}

		// End checks run only while the clock runs, so they stop after the first endGame. A time
		// limit of 0.01 seconds or less means the level has no time limit. With a 60 second limit,
		// the level ends on the first frame where gameTime passes 60.
		if (!paused && isTimerRunning) {
			gameTime += tpf;
			countsUpdateTimer+=tpf;

			// Counts refresh about five times a second, so livingPoiCount, and with it the
			// POIS_DIED check below, can lag the actual deaths by up to about 0.2 seconds.
			if (countsUpdateTimer >0.2f){
				updateCurrentCounts();
				countsUpdateTimer = 0;
			}

			// check game status (time up, pois died or finish reached)
			if (mapProperties.getGameTime() > 0.01f && (gameTime > mapProperties.getGameTime()))
				endGame(TIME_IS_UP);

			// A level cannot end this way before the first release, because the timer only starts
			// then.
			if (livingPoiCount == 0)
				endGame(POIS_DIED);

			// Reaching the finish is the only outcome that earns score; see endGame.
			if (poiHandler.isAnyPoiCollidedWithFinish())
				endGame(FINISH_REACHED);
		}
	}

	/**
	 * Recounts collected hearts and skulls by scanning every bonus entity, reads living and
	 * sleeping poi counts from the poi handler, and pushes the numbers into the HUD labels. It is
	 * called from nextLevel and from the throttled check in updateDerived.
	 */
	protected void updateCurrentCounts(){
		// update acquired heart and skull counts
		currentHeartCount = 0;
		currentSkullCount = 0;
		BonusEntity bonusEntity;
		Node parent = bonusHandler.getEntityParentNode();
		for (int i = 0; i < parent.getQuantity(); i++) {
			bonusEntity = (BonusEntity)parent.getChild(i);
			if (bonusEntity instanceof HeartEntity) {
				if (bonusEntity.amIAcquired()) currentHeartCount++;
			} else if(bonusEntity instanceof SkullEntity) {
				if (bonusEntity.amIAcquired()) currentSkullCount++;
			}
		}
		// update pois count
		livingPoiCount = poiHandler.getLivingPoiCount();
		sleepingPoiCount =  poiHandler.getSleepingPoiCount();
		// For example, 5 living and 2 sleeping gives 3 active, and the HUD shows "3/2".
		activePoiCount = livingPoiCount - sleepingPoiCount;
		// update gui texts
		gameGuiH.updateTexts();
	}

	/**
	 * Stops the clock, scores the level, adds the result to totalScore and shows the end-of-level
	 * screen for the given reason. Only FINISH_REACHED scores; the other reasons add zero.
	 */
	public void endGame(int reason) {
		// gameTime is kept as well and goes on showing on the HUD labels.
		timeElapsed = gameTime; // save gameTime for scoring purposes

		isTimerRunning = false;

		// calculate score based on gathered hearts, skulls and time
		loveScore = 0;
		hateScore = 0;
		// Each score grows with the square of items collected and shrinks with the square root of
		// time. With 3 hearts and 2 skulls in 16 seconds: love = 1000*9/4 = 2250 and hate =
		// 1000*4/4 = 1000, so totalScore rises by 1250. The timeElapsed > 0 test keeps the divisor
		// from being zero.
		if (reason == FINISH_REACHED && timeElapsed > 0) {
			loveScore = (int)(1000f * currentHeartCount * currentHeartCount / FastMath.sqrt(timeElapsed) );
			hateScore = (int)(1000f * currentSkullCount * currentSkullCount / FastMath.sqrt(timeElapsed) );
		}
		totalScore = totalScore + loveScore - hateScore;
		
		// ending pause appearing:
		currentGuiHandler = gameOverGuiH;
		gameOverGuiH.onActivation(reason);
		gameGuiH.onDeactivation();
		// After freezing, the current tool gets one update with the button reported up, so an
		// action held when the level ended is released.
		endPause = true;
		
		// release the currently selected tool
		toolHandler.getCurrentTool().toolUpdate(mousePosWorld, false);
	}

	/**
	 * HUD shown during play: four icons at the left edge with count labels beside them, refreshed
	 * through updateTexts.
	 */
	class GameGuiHandler extends GuiHandler {
		Label labelPoiCount;
		Label labelHeartCount;
		Label labelSkullCount;
		Label labelTime;

		/**
		 * Holds the icon entities under a node attached to rootNode; moving and culling that node
		 * moves and hides all four icons together.
		 */
		EntityHandler iconEntityHandler;
		float textUpdateTimer = 0;

		public GameGuiHandler() {
			// Icons are 3D entities, unlike the labels attached as GUI components.
			iconEntityHandler = new BasicEntityHandler(rootNode, true);

			Entity entityPoi = new PoiIconEntity(1.1f);
			Entity entityHeart = new HeartIconEntity(1.3f);
			Entity entitySkull = new SkullIconEntity(1.3f);
			Entity entityClock = new ClockIconEntity(1.2f);

			// Half the visible world width, from a half height of 50 scaled by the aspect ratio.
			// At 800x600 this is about 66.7, so the icons sit at x of about -63.7.
			float windowWidth = 50f * DisplaySystem.getDisplaySystem().getWidth()/ DisplaySystem.getDisplaySystem().getHeight();
			float iconWorldPosX = -windowWidth + 3f;
			// Rows are 4 units apart, from y = -35 down to -47, in the order poi, heart, skull,
			// clock.
			entityPoi.setPos(iconWorldPosX, -35f);
			entityHeart.setPos(iconWorldPosX, -39f);
			entitySkull.setPos(iconWorldPosX, -43f);
			entityClock.setPos(iconWorldPosX, -47f);

			iconEntityHandler.addEntity(entityPoi);
			iconEntityHandler.addEntity(entityHeart);
			iconEntityHandler.addEntity(entitySkull);
			iconEntityHandler.addEntity(entityClock);

			// Labels start empty and get their text from updateTexts.
			labelPoiCount = new Label("", 0.70f, 9);
			labelHeartCount = new Label("", 0.70f, 9);
			labelSkullCount = new Label("", 0.70f, 9);
			labelTime = new Label("", 0.70f, 9);

			// Each label sits 11 units right of its icon on the same row.
			labelPoiCount.setPosWorld(iconWorldPosX + 11f, -35f);
			labelHeartCount.setPosWorld(iconWorldPosX + 11f, -39f);
			labelSkullCount.setPosWorld(iconWorldPosX + 11f, -43f);
			labelTime.setPosWorld(iconWorldPosX + 11f, -47f);

			attachComponent(labelPoiCount);
			attachComponent(labelHeartCount);
			attachComponent(labelSkullCount);
			attachComponent(labelTime);

			// Lays out the attached components once before the first frame.
			update(0);//update GuiHandler
		}

		@Override
		public void update(float tpf) {
			super.update(tpf);
			// The icon node follows the camera, so icon positions are offsets from the camera and
			// the icons stay fixed on screen while the view scrolls.
			iconEntityHandler.getEntityParentNode().setLocalTranslation(cam.getLocation());
		}

		@Override
		public void onMouseClick(int button, boolean onButton) {
		}

		// show icons
		public void onActivation() {
			// CULL_INHERIT lets the icons draw again after CULL_ALWAYS hid them.
			iconEntityHandler.getEntityParentNode().setCullMode(SceneElement.CULL_INHERIT);
		}

		// hide icons
		public void onDeactivation() {
			// Called when the menu or the end-of-level screen opens, so the icons do not show
			// through it.
			iconEntityHandler.getEntityParentNode().setCullMode(SceneElement.CULL_ALWAYS);
		}

		public void updateTexts() {
			// Poi label format is active/sleeping, not collected/total like the heart and skull
			// rows.
			labelPoiCount.setText((""+activePoiCount) + "/" + (sleepingPoiCount+""));
			labelHeartCount.setText((""+currentHeartCount) + "/"+(totalHeartCount+""));
			labelSkullCount.setText((""+currentSkullCount) + "/"+(totalSkullCount+""));
			// Time shows whole seconds, with the limit appended only when there is one: 12.7
			// seconds in a 60 second level reads "12/60", and with no limit just "12".
			labelTime.setText((int)gameTime + (mapProperties.getGameTime() > 0 ? ("/"+(int)mapProperties.getGameTime()): ""));
		}

	}

	/**
	 * Pause menu opened by Escape: a title, a button that quits to the main menu and a button that
	 * resumes play.
	 */
	class MenuGuiHandler extends GuiHandler {

		Button buttonToMainMenu;
		Button buttonToGame;

		/**
		 * Positions are relative to the screen, with x 0.5 centering each item horizontally.
		 */
		public MenuGuiHandler() {

			// create buttons
			Label labelPaused = new Label("Pause", 1.8f);
			buttonToMainMenu = new Button("Lopeta kesken", 1.25f);
			buttonToGame = new Button("Takaisin", 1.25f);

			// position buttons
			labelPaused.setPosRel(0.5f, 0.62f);
			buttonToMainMenu.setPosRel(0.5f, 0.5f);
			buttonToGame.setPosRel(0.5f,0.4f);

			attachComponent(labelPaused);
			attachComponent(buttonToGame);
			attachComponent(buttonToMainMenu);

			update(0);//update GuiHandler
		}

		@Override
		public void onMouseClick(int button, boolean onButton) {
			super.onMouseClick(button, onButton);
			// properClick comes from GuiHandler and is read after super.onMouseClick has handled
			// the click.
			if (buttonToMainMenu.isMouseOver() && properClick) {
				GameStateHandler.change(new TheMenu());
			}
			// Same steps as the Escape resume, except that endPause is left as it is.
			if (buttonToGame.isMouseOver() && properClick) {
				paused = false;
				currentGuiHandler = gameGuiH;
				gameGuiH.onActivation();
			}
		}
	}

	/**
	 * End-of-level screen shared by time-up, all-dead, finish, intro and ending. It shows a title,
	 * five rows of story text, a page selector, scores and two buttons. Its next-level button is
	 * what advances or restarts the level sequence.
	 */
	class GameOverGuiHandler extends GuiHandler {

		Label labelTitle;
		Label labelRow0;
		Label labelRow1;
		Label labelRow2;
		Label labelRow3;
		Label labelRow4;

		Label labelLastScore;
		Label labelTotalScore;

		Button buttonToMainMenu;
		Button buttonNextLevel;

		/**
		 * Read by updateStoryText and by the next-level button to choose between advancing and
		 * restarting.
		 */
		int lastGameOverType;// one of the static game ending reasons

		/**
		 * Selected story page; only level 0 and level 10 have more than one page.
		 */
		int currentPage = 0;
		SelectionButton selectPage;

		public GameOverGuiHandler() {

			// create buttons
			labelTitle = new Label("", 1.8f, 18);
			labelRow0 = new Label("", 0.9f, 32);
			labelRow1 = new Label("", 0.9f, 32);
			labelRow2 = new Label("", 0.9f, 32);
			labelRow3 = new Label("", 0.9f, 32);
			labelRow4 = new Label("", 0.9f, 32);

			labelLastScore = new Label("", 0.78f, 32);
			labelTotalScore = new Label("", 1.25f, 32);

			// Eight entries match the intro's pages 0 to 7 in updateStoryText.
			String[] pageSelections = {"Sivu 1","Sivu 2","Sivu 3","Sivu 4","Sivu 5","Sivu 6","Sivu 7","Sivu 8"};
			// Starts on the first entry.
			selectPage = new SelectionButton(pageSelections, 0.8f, 0);

			buttonToMainMenu = new Button("P\u00e4\u00e4valikkoon", 1.0f);
			buttonNextLevel = new Button("Seuraava kentt\u00e4!", 1.4f, 16);

			// position buttons
			labelTitle.setPosRel(0.5f,0.75f);
			labelRow0.setPosRel(0.5f,0.63f);
			labelRow1.setPosRel(0.5f,0.58f);
			labelRow2.setPosRel(0.5f,0.53f);
			labelRow3.setPosRel(0.5f,0.48f);
			labelRow4.setPosRel(0.5f,0.43f);
			selectPage.setPosRel(0.5f,0.36f);

			labelLastScore.setPosRel(0.42f,0.275f);
			labelTotalScore.setPosRel(0.55f,0.215f);

			buttonNextLevel.setPosRel(0.72f,0.12f);
			buttonToMainMenu.setPosRel(0.2f,0.12f);

			attachComponent(labelTitle);
			attachComponent(labelRow0);
			attachComponent(labelRow1);
			attachComponent(labelRow2);
			attachComponent(labelRow3);
			attachComponent(labelRow4);
			attachComponent(selectPage);
			attachComponent(labelLastScore);
			attachComponent(labelTotalScore);
			attachComponent(buttonNextLevel);
			attachComponent(buttonToMainMenu);

			update(0);//update GuiHandler
		}

		/**
		 * Fills every text for the given reason and the current currentLevel and totalScore. It
		 * has to run after endGame has set the scores, and every caller changes currentGuiHandler
		 * to this handler next to the call.
		 */
		public void onActivation(int reason) {
			lastGameOverType = reason;
			// Time-up and all-dead have fixed titles. A finish on level 10 picks its title by the
			// sign of totalScore, with zero counting as the second choice, and level 0 gets the
			// intro title.
			labelTitle.setText( reason == TIME_IS_UP ? "   Aika loppui!   " :
								reason == POIS_DIED ? "  Poit kuolivat!  ":
								currentLevel == 10 ?(totalScore > 0 ? "Rakkaus voitti!" : "Viha voitti!"):
								currentLevel == 0 ? "Alku" :"L\u00e4p\u00e4isit kent\u00e4n!"); // death message or finish message

			// Each activation starts the story on page 0.
			currentPage = 0;
			selectPage.setCurrentSelection(0);
			// The selector is enabled only where there are several pages to choose from: the intro
			// and the ending.
			selectPage.setEnabled(currentLevel == 0 || currentLevel == 10);//story selection
			updateStoryText();

			// No score has been earned before level 1, so the score labels are hidden on the intro
			// screen.
			labelTotalScore.setVisible(currentLevel != 0);
			labelLastScore.setVisible(currentLevel != 0);

			// Shown as an absolute value with a word for the side: 1250 gets the love suffix, -300
			// shows 300 with the hate suffix, and 0 gets no suffix.
			int lastScore = loveScore-hateScore;
			labelLastScore.setText("kent\u00e4nPisteet: " + Math.abs(lastScore) + (lastScore > 0 ? " rakkautta" : (lastScore < 0 ? " vihaa" : "")));
			labelTotalScore.setText("YhtPisteet: " + Math.abs(totalScore) + (totalScore > 0 ? " rakkautta" : (totalScore < 0 ? " vihaa" : "")));

			// The button starts play from the intro, advances after a finish on levels 1 to 9, and
			// otherwise offers a restart.
			buttonNextLevel.setText( reason == FINISH_REACHED && currentLevel != 10 ? (currentLevel == 0 ? "Pelaamaan!" : "Seuraava kentt\u00e4!"): "Aloita alusta");//at the last level only the restart option is shown
		}

		@Override
		public void onMouseClick(int button, boolean onButton) {
			super.onMouseClick(button, onButton);
			// Every action needs the pointer over the component and a proper click reported for
			// it.
			if (buttonToMainMenu.isMouseOver() && properClick && onButton) {
				GameStateHandler.change(new TheMenu());
			}
			// A page change is applied only on the intro and ending screens, where updateStoryText
			// has several pages.
			if (selectPage.isMouseOver() && properClick && onButton) {
				if (currentLevel == 0 ){//tutorial
					currentPage = selectPage.getCurrentSelection();
					updateStoryText();
				}
				else if (currentLevel == 10 ){//last
					currentPage = selectPage.getCurrentSelection();
					updateStoryText();
				}

			}
			if (buttonNextLevel.isMouseOver() && properClick && onButton) {
				// From the intro, currentLevel goes from 0 to 1 and loads levelNames[0]; from
				// level 9 it goes to 10.
				if (lastGameOverType == FINISH_REACHED && currentLevel != 10) {// go to next level
					endPause = false;
					currentGuiHandler = gameGuiH;
					gameGuiH.onActivation();
					// Increment comes first so nextLevel gets the new 1-based level; level 10 shows
					// restart, as the button's text says. Only reaching level 10 ends the run; any
					// failure restarts from level 1.
					nextLevel(++currentLevel);
					return;
				} else {
					// Reached after a time-up, after all pois died, or after finishing level 10.
					endPause = false;
					currentGuiHandler = gameGuiH;
					gameGuiH.onActivation();
					// Restart path: the story starts over with no score.
					totalScore = 0;
					// nextLevel does not read currentLevel, so setting it after the call still
					// leaves the state at level 1.
					nextLevel(1);
					currentLevel = 1;
					return;
				}
			}
		}

		/**
		 * Writes the five text rows from lastGameOverType, currentLevel, currentPage and, after
		 * level 1, the sign of totalScore. Every branch sets all five rows so no old text remains,
		 * except where a level and page pair has no text.
		 */
		public void updateStoryText(){
			// Any finish takes this branch, including the intro screen built with FINISH_REACHED
			// in the constructor.
			if (lastGameOverType == FINISH_REACHED) {// level finished
				// intro pages
				if (currentLevel == 0 && currentPage == 0){
				labelRow0.setText("Tervetuloa Poimaahan! Poimaassa ");
				labelRow1.setText("vallitsi rauha ja j\u00e4rjestys kun-");
				labelRow2.setText("nes katala vihan jumala,Seppo,  ");
				labelRow3.setText("ryhtyi vimmattuihin aikeisiinsa ");
				labelRow4.setText("viettelem\u00e4\u00e4n pienet,kiltit poit ");
				}
				if (currentLevel == 0 && currentPage == 1){
				labelRow0.setText("pahuuden valtaan. Siit\u00e4 poit sai-");
				labelRow1.setText("sivat sit\u00e4 paljon kaivattua voi- ");
				labelRow2.setText("maa ja vallanhimoa \"puhtoisiin\"");
				labelRow3.setText("sieluihinsa. Maija,rakkauden   ");
				labelRow4.setText("jumala,ei innostunut t\u00e4st\u00e4 sit-");
				}
				if (currentLevel == 0 && currentPage == 2){
				labelRow0.setText("ten tippaakaan. H\u00e4n otti haas-  ");
				labelRow1.setText("teen vastaan ja ryhtyi mittel\u00f6\u00f6n");
				labelRow2.setText("Seppoa vastaan; jumalat levitti-");
				labelRow3.setText("v\u00e4t pitkin Poimaata omia voiman ");
				labelRow4.setText("ilmentymi\u00e4\u00e4n (p\u00e4\u00e4kallo ja syd\u00e4n)");
				}
				if (currentLevel == 0 && currentPage == 3){
				labelRow0.setText("Maijalla ja Sepolla ei kuiten-");
				labelRow1.setText("kaan ole riitt\u00e4v\u00e4sti voimaa");
				labelRow2.setText("hallitakseen t\u00e4ysin poiden el\u00e4-");
				labelRow3.setText("m\u00e4\u00e4. Se vastuu on poiden mahta-");
				labelRow4.setText("valla tienn\u00e4ytt\u00e4j\u00e4ll\u00e4 - sinulla");
				}
				if (currentLevel == 0 && currentPage == 4){
				labelRow0.setText("Mik\u00e4li haluat poiden el\u00e4v\u00e4n     ");
				labelRow1.setText("iloiten rauhassa ja rakkaudessa,");
				labelRow2.setText("ker\u00e4\u00e4 syd\u00e4mi\u00e4. Jos n\u00e4kemyksesi  ");
				labelRow3.setText("taas t\u00e4sm\u00e4\u00e4 paremmin Sepon kans-");
				labelRow4.setText("sa,valitse p\u00e4\u00e4kallot.");
				}
				if (currentLevel == 0 && currentPage == 5){
				labelRow0.setText("Mit\u00e4 enemm\u00e4n ja nopeammin ker\u00e4\u00e4t");
				labelRow1.setText("sit\u00e4 suurempi vaikutus on. Jos ");
				labelRow2.setText("ker\u00e4\u00e4t kumpiakin voimanl\u00e4hteit\u00e4,");
				labelRow3.setText("ne kumoavat toisensa (plusmii-  ");
				labelRow4.setText("nusnolla).");
				}
				if (currentLevel == 0 && currentPage == 6){
				labelRow0.setText("Sinulle on annettu tietty aika-");
				labelRow1.setText("raja kuhunkin kentt\u00e4\u00e4n ja joku-");
				labelRow2.setText("nen poi,joilla sinun on selvit-");
				labelRow3.setText("t\u00e4v\u00e4.");
				labelRow4.setText("");
				}
				if (currentLevel == 0 && currentPage == 7){
				labelRow0.setText("Valitsitko jo tien? No,hyv\u00e4! 10 ");
				labelRow1.setText("kentt\u00e4\u00e4 olisi sitten tiedossa.");
				labelRow2.setText("");
				labelRow3.setText("Onnea matkaan!");
				labelRow4.setText("");
				}

				// Levels 1 to 9 have one page each. A positive totalScore picks the first text and
				// zero or negative picks the second, matching the title rule.
				if (currentLevel == 1){
				if (totalScore > 0){
				labelRow0.setText("Aah! Kuljet rakkauden ihanaista ");
				labelRow1.setText("polkua. Jatka samaan malliin    ");
				labelRow2.setText("ja poit el\u00e4v\u00e4t el\u00e4m\u00e4ns\u00e4 onnessa.");
				labelRow3.setText("");
				labelRow4.setText("");
				} else {
				labelRow0.setText("Valitsit siis vihan ja pahuuden.");
				labelRow1.setText("Tiet\u00e4\u00e4k\u00f6 t\u00e4m\u00e4 poiden rauhanajan ");
				labelRow2.setText("loppua?");
				labelRow3.setText("");
				labelRow4.setText("");
				}
				}
				if (currentLevel == 2){
				if (totalScore > 0){
				labelRow0.setText("Muista, ett\u00e4 miss\u00e4 on rakkautta,");
				labelRow1.setText("siell\u00e4 on toivoa. Miss\u00e4 on toi- ");
				labelRow2.setText("voa, siell\u00e4 on el\u00e4m\u00e4\u00e4. El\u00e4m\u00e4 on ");
				labelRow3.setText("ihan jees.");
				labelRow4.setText("");
				} else {
				labelRow0.setText("On t\u00e4ss\u00e4 vihan tiess\u00e4kin puolen-");
				labelRow1.setText("sa: valtaa ja mammonaa!");
				labelRow2.setText("");
				labelRow3.setText("");
				labelRow4.setText("");
				}
				}
				if (currentLevel == 3){
				if (totalScore > 0){
				labelRow0.setText("Rakkaus ei ole aina ruusuilla   ");
				labelRow1.setText("tanssimista, mutta ehdottomasti ");
				labelRow2.setText("kaiken v\u00e4\u00e4rti.");
				labelRow3.setText("");
				labelRow4.setText("");
				} else {
				labelRow0.setText("Kyll\u00e4 t\u00e4\u00e4 vihan tie on sitten   ");
				labelRow1.setText("houkutteleva. Kaikki, mulle ja  ");
				labelRow2.setText("heti!");
				labelRow3.setText("");
				labelRow4.setText("");
				}
				}
				if (currentLevel == 4){
				if (totalScore > 0){
				labelRow0.setText("Maija antaa vitoset.");
				labelRow1.setText("");
				labelRow2.setText("");
				labelRow3.setText("");
				labelRow4.setText("");
				} else {
				labelRow0.setText("Seppo hurraa ja pomppii kuin am-");
				labelRow1.setText("piaisen pist\u00e4m\u00e4 aasi.");
				labelRow2.setText("");
				labelRow3.setText("");
				labelRow4.setText("");
				}
				}
				if (currentLevel == 5){
				if (totalScore > 0){
				labelRow0.setText("Muista, ett\u00e4 Maija on aina tuke-");
				labelRow1.setText("nasi!");
				labelRow2.setText("");
				labelRow3.setText("");
				labelRow4.setText("");
				} else {
				labelRow0.setText("Sepon kieroutunut hymy hipoo jo ");
				labelRow1.setText("poskip\u00e4it\u00e4.");
				labelRow2.setText("");
				labelRow3.setText("");
				labelRow4.setText("");
				}
				}
				if (currentLevel == 6){
				if (totalScore > 0){
				labelRow0.setText("Miksi vihata kun voi rakastaa?  ");
				labelRow1.setText("Ihan j\u00e4rjet\u00f6nt\u00e4h\u00e4n semmonen.");
				labelRow2.setText("");
				labelRow3.setText("");
				labelRow4.setText("");
				} else {
				labelRow0.setText("Tielt\u00e4 pois! Nyt ei pys\u00e4yt\u00e4   ");
				labelRow1.setText("kukaan!");
				labelRow2.setText("");
				labelRow3.setText("");
				labelRow4.setText("");
				}
				}
				if (currentLevel == 7){
				if (totalScore > 0){
				labelRow0.setText("Seppo uhkaa tappaa sinut.");
				labelRow1.setText("Haistattelet h\u00e4nelle kylm\u00e4n vii-");
				labelRow2.setText("leesti, v\u00e4h\u00e4t v\u00e4litt\u00e4en.");
				labelRow3.setText("");
				labelRow4.setText("");
				} else {
				labelRow0.setText("Maijan kyynelvarasto tihkuttaa");
				labelRow1.setText("viimeisi\u00e4\u00e4n.");
				labelRow2.setText("");
				labelRow3.setText("");
				labelRow4.setText("");
				}
				}
				if (currentLevel == 8){
				if (totalScore > 0){
				labelRow0.setText("Poimaan viimeiset terveys- ja   ");
				labelRow1.setText("kauneuskaupat pist\u00e4v\u00e4t laput");
				labelRow2.setText("luukulle.");
				labelRow3.setText("");
				labelRow4.setText("");
				} else {
				labelRow0.setText("Poimaassa goottiputiikkienmyyj\u00e4t");
				labelRow1.setText("katselevat tyhji\u00e4 hyllyj\u00e4ns\u00e4.");
				labelRow2.setText("");
				labelRow3.setText("");
				labelRow4.setText("");
				}
				}
				if (currentLevel == 9){
				if (totalScore > 0){
				labelRow0.setText("Kaiken se kest\u00e4\u00e4,");
				labelRow1.setText("kaikessa uskoo,");
				labelRow2.setText("kaikessa toivoo,");
				labelRow3.setText("kaiken se k\u00e4rsii.");
				labelRow4.setText("");
				} else {
				labelRow0.setText("P\u00e4\u00e4ss\u00e4si soi Sepon tarjous:");
				labelRow1.setText("\"Mit\u00e4 ikin\u00e4 haluat...\"");
				labelRow2.setText("");
				labelRow3.setText("");
				labelRow4.setText("");
				}
				}
				// Only pages 0 and 1 have text at the end of level 10, each split by the sign of
				// totalScore.
				if (currentLevel == 10 && currentPage == 0){
				if (totalScore > 0){
				labelRow0.setText("Mietit olisiko kuitenkin pit\u00e4nyt");
				labelRow1.setText("valita loputtomien nautintojen  ");
				labelRow2.setText("el\u00e4m\u00e4n. Poimaa huokuu toki iloa,");
				labelRow3.setText("eloa ja rakkautta, mutta mene-  ");
				labelRow4.setText("tettiink\u00f6 t\u00e4ss\u00e4 ehk\u00e4 jotain?    ");
				} else {
				labelRow0.setText("Nyt poiden syd\u00e4met ovat mustat  ");
				labelRow1.setText("kuin syysy\u00f6. He el\u00e4v\u00e4t ylt\u00e4kyl- ");
				labelRow2.setText("l\u00e4isyydess\u00e4 ja himoissa - ilman ");
				labelRow3.setText("rakkautta ja l\u00e4mp\u00f6\u00e4...");
				labelRow4.setText("");
				}
				}
				if (currentLevel == 10 && currentPage == 1){
				if (totalScore > 0){
				labelRow0.setText("Maija s\u00e4teilee kuin kirkas V\u00e4li-");
				labelRow1.setText("meri aamup\u00e4iv\u00e4n auringossa; h\u00e4n ");
				labelRow2.setText("antaa suukon poskellasi. Et en\u00e4\u00e4 ");
				labelRow3.setText("ikin\u00e4 katunut valintaasi...");
				labelRow4.setText("");
				} else {
				labelRow0.setText("Seppo kiitt\u00e4\u00e4 ja kumartaa.");
				labelRow1.setText("");
				labelRow2.setText("");
				labelRow3.setText("");
				labelRow4.setText("");
				}
				}
			}
			else {// level failed
				// Time-up and all-dead share this one text; the title tells them apart.
				labelRow0.setText("Teht\u00e4v\u00e4si poiden el\u00e4m\u00e4nsuunnan  ");
				labelRow1.setText("n\u00e4ytt\u00e4misess\u00e4 ep\u00e4onnistui...");
				labelRow2.setText("");
				labelRow3.setText("");
				labelRow4.setText("");
			}
		}

	}
}
