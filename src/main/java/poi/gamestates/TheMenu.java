/*
 * Runs the game's menu state. It builds five GUI views: name entry, main menu, options, scenario
 * list and a quit screen. It switches among them with changeCurrentGuiH, and each view's click
 * handler either picks the next view or replaces the whole game state through GameStateHandler.
 * Player settings are read from and saved to GameData. The scenario view reads the map properties
 * of every .lev file in the working directory once, at construction. Each time that view is
 * activated or a level is picked, it loads or creates the matching .top file to fill a ten-row
 * score table with heart or skull icons.
 */
package poi.gamestates;

import com.jme.renderer.ColorRGBA;
import com.jme.scene.SceneElement;
import com.jme.util.Timer;
import com.jme.util.export.binary.BinaryExporter;
import com.jme.util.export.binary.BinaryImporter;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import poi.AudioHandler;
import poi.GameData;
import poi.MapProperties;
import poi.MapTopTen;
import poi.SavableLevel;
import poi.Util;
import poi.gameentities.BasicEntityHandler;
import poi.gameentities.Entity;
import poi.gameentities.EntityHandler;
import poi.gameentities.HeartIconEntity;
import poi.gameentities.SkullIconEntity;
import poi.gui.Button;
import poi.gui.Container;
import poi.gui.GuiHandler;
import poi.gui.Label;
import poi.gui.SelectionButton;
import poi.gui.TextField;

/**
 * Holds one instance of each view in the fields below. The inner handler classes read these fields
 * and call changeCurrentGuiH directly, so a view reaches another view only through these shared
 * references.
 */
public class TheMenu extends PoiGameState {

	/**
	 * Each of these five references is filled in the constructor and then only read, so switching
	 * back to a view shows the same object with whatever state it was left in.
	 */
	protected GuiHandler mainMenuGuiH;
	protected GuiHandler quittingGuiH;
	protected GuiHandler openingGuiH;
	protected GuiHandler optionsGuiH;
	protected GuiHandler scenariosGuiH;
	
	/**
	 * Set to the timer's seconds value when the quit button of the main menu is clicked.
	 */
	float timeOnQuitClick;

	//--------------------------------------------------------------------------

	public TheMenu() {

		// Each TheMenu builds its own GUI handlers, so the scenario list, the option values and the
		// text fields' key listeners are those of the time this menu opens.
		super(true);
		
		if (openingGuiH == null) {
			openingGuiH = new OpeningGuiHandler();
		}
		if (mainMenuGuiH == null) {
			mainMenuGuiH = new MainMenuGuiHandler();
		}
		if (quittingGuiH == null) {
			quittingGuiH = new QuittingGuiHandler();
		}
		if (optionsGuiH == null) {
			optionsGuiH = new OptionsGuiHandler();
		}
		if (scenariosGuiH == null) {
			scenariosGuiH = new ScenariosGuiHandler();
		}
		
		Util.SuperGC();
		
		// On a first run the name-entry view comes before the main menu. Otherwise the menu opens
		// straight on the main view.
		if (!GameData.isFirstTime()) {
			changeCurrentGuiH(mainMenuGuiH);
		} else {
			changeCurrentGuiH(openingGuiH);
		}
		
		AudioHandler.playStream("innerNature.mp3");
		
	}

	//--------------------------------------------------------------------------

	class MainMenuGuiHandler extends GuiHandler {

		Button
				buttonStory, buttonScenarios, buttonOptions, buttonEditor,
				buttonQuit;

		public MainMenuGuiHandler() {

			buttonStory = new Button("Tarina", 1.8f);
			buttonScenarios = new Button("Skenaariot", 1.8f);
			buttonOptions = new Button("Säätöjä", 1.8f);
			buttonEditor = new Button("Editori", 1.8f);
			buttonQuit = new Button("Lopeta", 1.8f);

			// The five buttons share x 0.5 and step down by 0.1 in relative height, from 0.7 for
			// the story button to 0.3 for quit.
			buttonStory.setPosRel(0.5f, 0.7f);
			buttonScenarios.setPosRel(0.5f, 0.6f);
			buttonOptions.setPosRel(0.5f, 0.5f);
			buttonEditor.setPosRel(0.5f, 0.4f);
			buttonQuit.setPosRel(0.5f, 0.3f);

			Container container = new Container();

			container.attachComponent(buttonStory);
			container.attachComponent(buttonScenarios);
			container.attachComponent(buttonOptions);
			container.attachComponent(buttonEditor);
			container.attachComponent(buttonQuit);
			
			attachComponent(container);
			
			update(0.0f);

		}

		public void onMouseClick(int button, boolean pressed) {
			// The superclass call comes first because every check below reads the inherited
			// properClick flag after it.
			super.onMouseClick(button, pressed);
			
			if (buttonStory.isMouseOver() && properClick) {
				GameStateHandler.change(new Story());
			}

			if (buttonScenarios.isMouseOver() && properClick) {
				System.out.println(currentGuiHandler);
				// The stored field is typed as GuiHandler, hence the cast. onActivation must
				// follow the switch: it makes the score icons visible and fills the level texts
				// and top ten for the current selection.
				changeCurrentGuiH(scenariosGuiH);
				((ScenariosGuiHandler)scenariosGuiH).onActivation();
			}

			if (buttonOptions.isMouseOver() && properClick) {
				changeCurrentGuiH(optionsGuiH);
			}

			if (buttonEditor.isMouseOver() && properClick) {
				GameStateHandler.change(new MapEditor());
			}

			if (buttonQuit.isMouseOver() && properClick) {
				timeOnQuitClick = Timer.getTimer().getTimeInSeconds();
				changeCurrentGuiH(quittingGuiH);
			}

		}

	}

	//--------------------------------------------------------------------------
	
	class OptionsGuiHandler extends GuiHandler {

		SelectionButton
				selectPoiBlending, selectBonusBlending, selectForceBlending,
				selectSoundApi;

		TextField textName; // the player's name

		Button buttonBack;

		public OptionsGuiHandler() {

			String[] onOffSelections = {"kyllä", "ei"};
			String[] soundApiSelections = {"ei ääniä", "OpenAL", "fmod"};

			// Selection 0 is the first entry of onOffSelections, so a true flag maps to index 0
			// here. The back handler turns index 0 back into true.
			selectPoiBlending = new SelectionButton(onOffSelections, 1.0f,
					(GameData.isPoiBlending()) ? 0 : 1);
			selectBonusBlending = new SelectionButton(onOffSelections, 1.0f,
					(GameData.isBonusBlending()) ? 0 : 1);
			selectForceBlending = new SelectionButton(onOffSelections, 1.0f,
					(GameData.isForceBlending()) ? 0 : 1);

			Label labelBlending = new Label("alphablendaukset:", 1.0f);
			Label labelPoiBlending = new Label("poit", 1.0f);
			Label labelBonusBlending = new Label("bonukset", 1.0f);
			Label labelForceBlending = new Label("muut", 1.0f);

			textName = new TextField(GameData.getPlayerName(), 1.0f, 13);
			Label labelName = new Label("Nimesi", 1.0f);

			// The sound setting is kept as a plain index into soundApiSelections, and it is passed
			// through unchanged both when the view is built and when it is saved.
			selectSoundApi = new SelectionButton(soundApiSelections, 1.0f,
					GameData.getSoundApi());
			Label labelSoundApi = new Label("äänet*", 1.0f);

			Label labelNeedsRestart = new Label("*vaatii uudelleenkäynnistyksen",
					0.8f);

			buttonBack = new Button("Takaisin", 1.25f);

			selectPoiBlending.setPosRel(0.55f, 0.6f);
			selectBonusBlending.setPosRel(0.55f, 0.55f);
			selectForceBlending.setPosRel(0.55f, 0.5f);

			labelBlending.setPosRel(0.5f, 0.66f);
			labelPoiBlending.setPosRel(0.35f, 0.6f);
			labelBonusBlending.setPosRel(0.35f, 0.55f);
			labelForceBlending.setPosRel(0.35f, 0.5f);

			textName.setPosRel(0.63f, 0.42f);
			labelName.setPosRel(0.35f, 0.42f);

			selectSoundApi.setPosRel(0.59f, 0.35f);
			labelSoundApi.setPosRel(0.35f, 0.35f);

			labelNeedsRestart.setPosRel(0.7f, 0.05f);
			
			buttonBack.setPosRel(0.5f, 0.18f);

			Container container = new Container();

			container.attachComponent(selectPoiBlending);
			container.attachComponent(selectBonusBlending);
			container.attachComponent(selectForceBlending);
			container.attachComponent(labelBlending);
			container.attachComponent(labelPoiBlending);
			container.attachComponent(labelBonusBlending);
			container.attachComponent(labelForceBlending);
			container.attachComponent(textName);
			container.attachComponent(labelName);
			container.attachComponent(selectSoundApi);
			container.attachComponent(labelSoundApi);
			container.attachComponent(labelNeedsRestart);
			container.attachComponent(buttonBack);

			attachComponent(container);

		}

		public void onMouseClick(int button, boolean pressed) {
			super.onMouseClick(button, pressed);

			// Nothing in this view is written to GameData until Back is clicked. Name, the three
			// blending flags and the sound index are then stored together, saved, and the main
			// menu is shown.
			if (buttonBack.isMouseOver() && properClick) {
				GameData.setPlayerName(textName.getText());
				GameData.setPoiBlending(selectPoiBlending.getCurrentSelection()
						== 0);
				GameData.setBonusBlending(
						selectBonusBlending.getCurrentSelection() == 0);
				GameData.setForceBlending(
						selectForceBlending.getCurrentSelection() == 0);
				GameData.setSoundApi(selectSoundApi.getCurrentSelection());
				GameData.save();
				changeCurrentGuiH(mainMenuGuiH);
			}
		}

	}

	//--------------------------------------------------------------------------

	class QuittingGuiHandler extends GuiHandler {

		Button buttonQuit;

		public QuittingGuiHandler() {
			
			Label
					l1 = new Label("design,koodi,grafiikka jne.", 0.9f),
					l2 = new Label("Aku Esimerkki", 1.2f),
					l3 = new Label("musiikki", 0.9f),
					l4 = new Label("\"Inner Nature\" by Tunesmith", 1.2f);
			buttonQuit = new Button("Pois", 1.8f);

			l1.setPosRel(0.5f, 0.7f);
			l2.setPosRel(0.5f, 0.65f);
			l3.setPosRel(0.5f, 0.48f);
			l4.setPosRel(0.5f, 0.43f);
			buttonQuit.setPosRel(0.5f, 0.15f);

			Container container = new Container();

			container.attachComponent(l1);
			container.attachComponent(l2);
			container.attachComponent(l3);
			container.attachComponent(l4);
			container.attachComponent(buttonQuit);
			
			attachComponent(container);

		}

		public void onMouseClick(int button, boolean pressed) {
			super.onMouseClick(button, pressed);

			if (buttonQuit.isMouseOver() && properClick) {
				// This view's only action is to request that the game quit. Nothing here returns
				// to the main menu.
				GameStateHandler.requestQuit();
			}
		}

	}

	//--------------------------------------------------------------------------

	class OpeningGuiHandler extends GuiHandler {

		Button buttonOK;
		TextField textName; // the player's name
		
		public OpeningGuiHandler() {

			Label labelEnterYourName = new Label("Anna nimesi", 1.0f);
			textName = new TextField(GameData.getPlayerName(), 1.0f, 13);

			buttonOK = new Button("Jatka", 1.5f);

			labelEnterYourName.setPosRel(0.5f, 0.7f);
			textName.setPosRel(0.5f, 0.6f);
			buttonOK.setPosRel(0.5f, 0.35f);

			Container container = new Container();

			container.attachComponent(labelEnterYourName);
			container.attachComponent(buttonOK);
			container.attachComponent(textName);
			
			attachComponent(container);

		}

		public void onMouseClick(int button, boolean pressed) {
			super.onMouseClick(button, pressed);

			// Continuing stores the typed name and saves GameData before the main menu is shown,
			// so the name persists even if the game is quit from there.
			if (buttonOK.isMouseOver() && properClick) {
				GameData.setPlayerName(textName.getText());
				GameData.save();
				changeCurrentGuiH(mainMenuGuiH);
			}
		}

	}

	//--------------------------------------------------------------------------
	
	class ScenariosGuiHandler extends GuiHandler {

		SelectionButton selectLevelFileName;

		Button buttonStart, buttonBack;
		
		Label labelLevelName, labelLevelAuthor;
		Label[] 
				labelScoreName, labelScoreTime, 
				labelScoreBonuses, labelScoreScore;
		
		// objekti käydään läpi ladattavien kenttien default propertiespätkän
		// lataamiseksi nopeataukkoisemmin
		MapProperties[] mapProp = null;
		
		EntityHandler iconEntityHandler;

		Entity[] heartIcon = null, skullIcon = null;

		//----------------------------------------------------------------------

		public ScenariosGuiHandler() {

			// hae kaikki kentät

			File dir = new File(System.getProperty("user.dir"));

			String[] children = null;
			// dir.list returns null when the directory cannot be listed and an empty array when no
			// name ends in ".lev". The branch below treats both cases the same way.
			if (dir != null) {
				children = dir.list(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						return name.endsWith(".lev");
					}
				});
			}

			Container container = new Container();

			// With no levels only the no-maps label and Back are attached. buttonStart,
			// selectLevelFileName, mapProp and the score label arrays stay null, which is why
			// updateLevelTexts and onMouseClick test for null.
			if (children == null || children.length == 0) {

				Label labelNoMapsFound = new Label("Yhtään kenttää ei löytynyt...", 1.2f);
				labelNoMapsFound.setPosRel(0.5f, 0.55f);
				
				container.attachComponent(labelNoMapsFound);
				
			} else {
				
				// mapProp is parallel to children: entry i holds the properties of file
				// children[i]. That is also selection index i of selectLevelFileName, which
				// updateLevelTexts uses to index this array.
				mapProp = new MapProperties[children.length];
				SavableLevel savableLevel = null;
				
				// only the map properties are needed here
				SavableLevel.isLoadOnlyMapProperties = true;
				
				for (int i = 0; i < children.length; i++) {
					
					try {
						// The bare file name is resolved against the process's current directory,
						// the same directory that user.dir names by default.
						savableLevel = (SavableLevel)BinaryImporter.getInstance().load(new File(children[i]));
					} catch (IOException exc) {
						exc.printStackTrace();
						// A file that can't be read is listed with the properties of an unnamed map.
						savableLevel = new SavableLevel();
						savableLevel.mapProp = new MapProperties("<nimetön>", "<nimetön>", MapProperties.BONUS_HUNT, 15f, 100f, 1.0001f, 0f);
					}
					mapProp[i] = savableLevel.mapProp;

				}
				
				// this has to be reset 
				SavableLevel.isLoadOnlyMapProperties = false;

				selectLevelFileName = new SelectionButton(children, 1.0f, 0, 20);
				labelLevelName = new Label("", 1.8f, 20);
				labelLevelAuthor = new Label("", 0.75f, 23);
				Label 
					labelTop10 = new Label("Top-10", 1.5f, 0),
					labelScoreNameTitle = 
							new Label(
									"nimi", 1.0f, 
									new ColorRGBA(1.0f, 0.7f, 0.3f, 1.0f), 
									ColorRGBA.black
							),
					labelScoreScoreTitle = new Label("pisteet", 1.0f),
					labelScoreTimeTitle = 
							new Label(
									"aika", 1.0f, ColorRGBA.gray, 
									ColorRGBA.black
							),
					labelScoreBonusesTitle = 
							new Label(
									"bonuksia", 1.0f, ColorRGBA.gray, 
									ColorRGBA.black
							);
				
				// Each score column is an array of ten labels, one per top-ten row. The row index
				// i is shared with the heart and skull icon arrays.
				labelScoreName = new Label[10];
				labelScoreTime = new Label[10];
				labelScoreBonuses = new Label[10];
				labelScoreScore = new Label[10];
				for (int i = 0; i < 10; i++) {
					labelScoreName[i] = 
							new Label(
									"<eiKukaan>", 0.75f, 
									new ColorRGBA(1.0f, 0.7f, 0.3f, 1.0f), 
									ColorRGBA.black, 13
							);
					labelScoreScore[i] = new Label("0", 0.75f, 10);
					labelScoreTime[i] = 
							new Label(
									"0", 0.75f, 
									ColorRGBA.gray, ColorRGBA.black, 7 
							);
					labelScoreBonuses[i] = 
							new Label(
									"0", 0.75f, 
									ColorRGBA.gray, ColorRGBA.black, 5
							);
				}

				labelLevelName.setPosRel(.398f, .91f);
				labelLevelAuthor.setPosRel(.225f, .84f);
				selectLevelFileName.setPosRel(.25f, .77f);
				
				labelTop10.setPosRel(.5f, .735f);
				labelScoreNameTitle.setPosRel(.1f, .64f);
				labelScoreScoreTitle.setPosRel(.395f, .64f);
				labelScoreTimeTitle.setPosRel(.58f, .64f);
				labelScoreBonusesTitle.setPosRel(.82f, .64f);
				
				for (int i = 0; i < 10; i++) {
					// Rows start at relative height 0.57 and drop by 0.04 each, so row 9 sits at
					// 0.57 - 0.36 = 0.21.
					labelScoreName[i].setPosRel(.16f, .57f - i * 0.04f);
					labelScoreScore[i].setPosRel(.406f, .57f - i * 0.04f);
					labelScoreTime[i].setPosRel(.59f, .57f - i * 0.04f);
					labelScoreBonuses[i].setPosRel(.78f, .57f - i * 0.04f);
				}

				container.attachComponent(labelLevelName);
				container.attachComponent(selectLevelFileName);
				container.attachComponent(labelLevelAuthor);
				
				container.attachComponent(labelTop10);
				container.attachComponent(labelScoreNameTitle);
				container.attachComponent(labelScoreTimeTitle);
				container.attachComponent(labelScoreBonusesTitle);
				container.attachComponent(labelScoreScoreTitle);
				for (int i = 0; i < 10; i++) {
					container.attachComponent(labelScoreName[i]);
					container.attachComponent(labelScoreTime[i]);
					container.attachComponent(labelScoreBonuses[i]);
					container.attachComponent(labelScoreScore[i]);
				}
				
				buttonStart = new Button("Peli käyntiin!", 1.25f);
				buttonStart.setPosRel(0.7f, 0.09f);
				container.attachComponent(buttonStart);
				
			}
			
			buttonBack = new Button("Takaisin", 1.25f);
			buttonBack.setPosRel(0.18f, 0.09f);
			container.attachComponent(buttonBack);
			
			attachComponent(container);
			
			// The icons are entities rather than GUI labels, so they live in their own entity
			// handler under rootNode. The handler's parent node is culled to hide all of them at
			// once while another view is shown.
			iconEntityHandler = new BasicEntityHandler(rootNode, true);
			// icons hidden until the view is activated
			iconEntityHandler.getEntityParentNode().setCullMode(SceneElement.CULL_ALWAYS);

			// wf scales the width by the screen's aspect ratio, and hf is a height of 100, so
			// positions are centred on the origin by subtracting half of each. For example, x is
			// wf * 0.3 - wf * 0.5 = -0.2 * wf. For row i = 0, y is 100 * 0.57 - 50 = 7, matching
			// the first score row's relative height.
			float
					wf = 100 * (SCREEN_W / SCREEN_H), 
					hf = 100;
			heartIcon = new HeartIconEntity[10];
			skullIcon = new SkullIconEntity[10];
			for (int i = 0; i < 10; i++) {
				heartIcon[i] = new HeartIconEntity(1.3f);
				skullIcon[i] = new SkullIconEntity(1.3f);
				// Every icon starts hidden. updateLevelTexts decides per row which of the two
				// icons, if either, is shown.
				heartIcon[i].setVisible(false);
				skullIcon[i].setVisible(false);
				heartIcon[i].setPos(
						wf * 0.3f - wf * 0.5f, 
						hf * (0.57f - i * 0.04f) - hf * 0.5f
				);
				skullIcon[i].setPos(
						wf * 0.3f - wf * 0.5f, 
						hf * (0.57f - i * 0.04f) - hf * 0.5f
				);
				iconEntityHandler.addEntity(heartIcon[i]);
				iconEntityHandler.addEntity(skullIcon[i]);
			}

			update(0.0f);
			
		}

		public void updateLevelTexts() {
			// With no levels found there is no selector and nothing to show.
			if (selectLevelFileName == null) {
				return;
			}
			// The selector's index doubles as the index into mapProp, because both were built from
			// the same children array in the same order.
			int 
					curLevel = selectLevelFileName.getCurrentSelection(); 
			labelLevelName.setText(mapProp[curLevel].getMapName());
			labelLevelAuthor.setText("by " + mapProp[curLevel].getAuthor());
			
			// The defaults stand when the file is missing or can't be read.
			MapTopTen mapTopTen = new MapTopTen();
			mapTopTen.setAllDefaults();
			// The .top file is named after the .lev file. For example, "forest.lev" loses its last
			// four characters and becomes "forest", so the table is read from "forest.top".
			String levelName = selectLevelFileName.getCurrentSelectionText();
			// strip the ".lev" extension
			levelName = levelName.substring(0, levelName.length() - 4);
			File topTenFile = 
					new File(levelName + ".top");
			// When no .top file exists, the default table is written so that the file exists on
			// later visits. Either way, the labels below show the default records.
			if (topTenFile.exists()) {
				try {
					mapTopTen = 
							(MapTopTen)BinaryImporter.getInstance()
							.load(topTenFile)
					;
				} catch (IOException exc) {
					exc.printStackTrace();
					// A top ten that can't be read shows as empty; the file is left as it is.
				}
			} else {
				try {
					BinaryExporter.getInstance()
							.save(mapTopTen, topTenFile);
				} catch (IOException exc) {
					exc.printStackTrace();
				}
			}

			// The loop expects the table to hold ten records.
			for (int i = 0; i < 10; i++) {
				labelScoreName[i].setText(
						mapTopTen.getMapRecord(i).getName()
				);
				labelScoreScore[i].setText(
						"" + 
						mapTopTen.getMapRecord(i).getScore()
				);
				labelScoreTime[i].setText(
						Util.ParseFloat(
								mapTopTen.getMapRecord(i).getTimeElapsed()
						)
				);
				labelScoreBonuses[i].setText(
						"" + 
						mapTopTen.getMapRecord(i).getBonusesCollected()
				);
				
				// A record of love type shows the heart and otherwise the skull. A score of zero
				// or less hides both icons, so empty default rows carry no icon.
				boolean
						isLoveScore = mapTopTen.getMapRecord(i).isTypeLove(),
						isHateScore = !isLoveScore
				;
				if (!(mapTopTen.getMapRecord(i).getScore() > 0)) {
					isLoveScore = false;
					isHateScore = false;
				}
				heartIcon[i].setVisible(isLoveScore);
				skullIcon[i].setVisible(isHateScore);
			}
		}
		
		/**
		 * Called by the main menu right after switching to this view. It shows the icon layer and
		 * refreshes texts and scores for the current selection.
		 */
		public void onActivation() {
			iconEntityHandler.getEntityParentNode().setCullMode(SceneElement.CULL_NEVER);
			updateLevelTexts();
		}
		
		public void onDeactivation() {
			iconEntityHandler.getEntityParentNode().setCullMode(SceneElement.CULL_ALWAYS);
		}
		
		public void onMouseClick(int button, boolean pressed) {
			super.onMouseClick(button, pressed);

			if (buttonBack.isMouseOver() && properClick) {
				// The view is switched first, and then the icons are hidden, because they are
				// culled separately from the GUI components.
				changeCurrentGuiH(mainMenuGuiH);
				onDeactivation();
			}

			// Start passes the level name without its ".lev" extension. For example, "forest.lev"
			// starts a BonusHunt with "forest".
			if (buttonStart != null && buttonStart.isMouseOver() && properClick) {
				String levelName = selectLevelFileName.getCurrentSelectionText();
				// strip the ".lev" extension
				levelName = levelName.substring(0, levelName.length() - 4);
				GameStateHandler.change(new BonusHunt(levelName));
			}
			
			// After a click on the level selector, the name, author and top ten are reloaded for
			// the file it now shows.
			if (selectLevelFileName != null && selectLevelFileName.isMouseOver() && properClick) {
				updateLevelTexts();
			}
			
		}

	}
	
	//--------------------------------------------------------------------------

}
