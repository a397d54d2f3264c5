/*
 * Runs a round of bonus collecting on a map loaded by name. Sleeping pois are lined up around the
 * start position and released one at a time with the space key. The round ends when the time limit
 * passes, no poi is living, or a poi touches the finish. The constructor loads the level, counts
 * pois, hearts and skulls, and reads or creates the map's top-ten file. updateDerived then
 * advances the timer and refreshes the counts until endGame scores the round and saves any
 * placement. Three nested GUI handlers share this object's counters and take turns through
 * currentGuiHandler, while restart returns pois and bonuses to their opening state for a replay.
 */
package poi.gamestates;

import com.jme.input.KeyInput;
import com.jme.input.KeyInputListener;
import com.jme.input.MouseInput;
import com.jme.math.FastMath;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.Node;
import com.jme.scene.SceneElement;
import com.jme.system.DisplaySystem;
import com.jme.util.export.binary.BinaryExporter;
import com.jme.util.export.binary.BinaryImporter;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import poi.GameData;
import poi.MapRecord;
import poi.MapTopTen;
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
import poi.tools.ToolWand;

/**<p>Basic Bonus Hunt -game mode, where stuff is collected from the map.</p>
 *
 */
public class BonusHunt extends InGame
{
    
    /**
     * End-of-game reasons passed to endGame and GameOverGuiHandler.onActivation; only
     * FINISH_REACHED can produce non-zero scores.
     */
    public static final int TIME_IS_UP = 0;
    public static final int POIS_DIED = 1;
    public static final int FINISH_REACHED = 2;
    
    protected GameGuiHandler    gameGuiH = null;
    protected MenuGuiHandler menuGuiH = null;
    protected GameOverGuiHandler gameOverGuiH;
    
    /**
     * The pois in release order, filled once by the constructor from the poi handler's children;
     * restart reuses the same entities rather than rebuilding the list.
     */
    protected Vector<PoiEntity> pois = new Vector<PoiEntity>(10);
    /**
     * Index of the next poi releasePoi will wake; it is 0 before the first release, which is the
     * moment the timer starts.
     */
    protected int               currentPoi = 0;
    
    /**
     * Fixed once the constructor has counted the loaded level, and used as the denominators shown
     * in the GUI.
     */
    protected int               totalPoiCount;
    protected int               totalHeartCount;
    protected int               totalSkullCount;
    
    /**
     * Refreshed by updateCurrentCounts; the active count is always derived as living minus
     * sleeping.
     */
    protected int               activePoiCount;
    protected int               sleepingPoiCount;
    protected int               livingPoiCount;
    
    protected int               currentHeartCount;
    protected int               currentSkullCount;

    /**
     * gameTime counts seconds only while the game is unpaused and the timer runs; timeElapsed is
     * the copy taken when endGame fires and is what the game-over screen and records use.
     */
    protected float             gameTime;
    protected float             timeElapsed;
    protected boolean           isTimerRunning = false;
    /**
     * Accumulates frame time so the counts and HUD texts are refreshed only after more than 0.2
     * seconds have built up.
     */
    protected float             countsUpdateTimer = 0f;
    
    // Current game scores, and positions in top ten:
    protected int               loveScore = 0;
    protected int               hateScore = 0;
    /**
     * A placement of -1 means the record did not enter the top ten; otherwise it is a zero-based
     * index, shown to the player plus one.
     */
    protected int               lovePlacement = -1;
    protected int               hatePlacement = -1;
    
    protected MapTopTen         mapTopTen;
    protected String            mapName = "";
    /**
     * Set by endGame to freeze the camera and tool while entities keep updating behind the
     * game-over screen; every way back into play clears it.
     */
    protected boolean            endPause = false;
    
    
    /**
     * The order matters. The GUI handlers must exist before updateCurrentCounts calls
     * gameGuiH.updateTexts. The pois can only be laid out after loadFromFile has filled
     * poiHandler.
     */
    public BonusHunt(String mapName)
    {
        this.mapName = mapName;
        
        // Add key listener for the menu, restarting and releasing pois:
        KeyInput.get().addListener(new KeyInputListener()
        {

            public void onKey(char character, int keyCode, boolean pressed)
            {
                // Keys are ignored while a GUI component holds key input, and key releases are
                // ignored, so each action fires once per press.
                if (GuiHandler.isKeyInputGrabbed())
                {
                    return;
                }
                if (pressed == false)
                {
                    return;
                }
                switch(keyCode)
                {
                    case KeyInput.KEY_ESCAPE:
                        // Escape acts by screen: from the pause menu it resumes, from the
                        // game-over screen it restarts the map, and during play it pauses, opens
                        // the menu and hides the HUD icons.
                        if (currentGuiHandler.hashCode() == menuGuiH.hashCode())
                        {
                            endPause = false;
                            paused = false;
                            currentGuiHandler = gameGuiH;
                            gameGuiH.onActivation();
                        }
                        else if (currentGuiHandler.hashCode() == gameOverGuiH.hashCode())
                        {
                            endPause = false;
                            currentGuiHandler = gameGuiH;
                            gameGuiH.onActivation();
                            restart();
                        }
                        else
                        {
                            paused = true;
                            currentGuiHandler = menuGuiH;
                            gameGuiH.onDeactivation();
                        }
                        break;
                    case KeyInput.KEY_SPACE:
                        releasePoi();
                        break;
                    // Return restarts the map from any screen, clearing both the menu pause and
                    // the end pause.
                    case KeyInput.KEY_RETURN:
                        paused = false;
                        endPause = false;
                        currentGuiHandler = gameGuiH;
                        gameGuiH.onActivation();
                        restart();
                        break;
                }
            }
        });
        
        // The handlers are instance fields that start null, so these checks always create them.
        if (gameGuiH == null)
        {
            gameGuiH = new GameGuiHandler();
        }
        if (menuGuiH == null)
        {
            menuGuiH = new MenuGuiHandler();
        }
        if (gameOverGuiH == null)
        {
            gameOverGuiH = new GameOverGuiHandler();
        }

        // Set default tool:
        toolHandler.setCurrentTool(ToolWand.GetToolName());

        // LOAD level from file:
        loadFromFile(mapName);

        // Get pois from PoiHandler, set start pos, put to pois list, count total:
        poiHandler.setIsDestroyForGood(false);
        // The pois are placed on a circle of radius 1 around the start, 0.5 radians apart. Poi 0
        // sits at (x+1, y) and poi 1 at about (x+0.88, y+0.48). From the fourteenth poi onward
        // (angle 6.5, past a full turn) the positions begin to overlap earlier ones.
        Vector3f startPos = findStartPos();
        Node poiParentNode = poiHandler.getEntityParentNode();
        for (int i = 0; i < poiParentNode.getQuantity(); i++)
        {
            // The cast requires every child of the poi parent node to be a PoiEntity.
            PoiEntity poi = (PoiEntity) poiParentNode.getChild(i);
            poi.setPos(startPos.x + FastMath.cos(i * 0.5f),
                       startPos.y + FastMath.sin(i * 0.5f), true);
            poi.makeMeSleeping();
            poi.setVelocity(0,0);
            pois.add(poi);
        }
        // This total bounds both releasePoi and restart when they index pois.
        totalPoiCount = poiHandler.getChildrenCount();

        // Count total hearts and skulls:
        Node parent = bonusHandler.getEntityParentNode();
        // Only hearts and skulls are totalled; other bonus kinds in the node are left out of the
        // counts.
        for (int i = 0; i < parent.getQuantity(); i++)
        {
            if (parent.getChild(i) instanceof HeartEntity)
            {
                totalHeartCount++;
            }
            else if (parent.getChild(i) instanceof SkullEntity)
            {
                totalSkullCount++;
            }
        }
        
        // Set camera:
        Util.CenterMouse();
        cam.setLocation(startPos);
        
        currentGuiHandler = gameGuiH;
        
        updateCurrentCounts();
        
        // Get map top ten:
        File topTenFile = new File(mapName + ".top");
        // A missing file gets a default top ten written straight away. One that can't be read
        // starts from the defaults, and is written over only when a record places.
        mapTopTen = new MapTopTen();
        mapTopTen.setAllDefaults();
        if (topTenFile.exists())
        {
            try
            {
                // The cast requires the file to hold a MapTopTen; the defaults set just above stay
                // in place if the load throws.
                mapTopTen = (MapTopTen) BinaryImporter.getInstance().load(topTenFile);
            }
            catch (IOException exc)
            {
                exc.printStackTrace();
            }
        }
        else
        {
            try
            {
                // We save a default (empty-ish) map top ten:
                BinaryExporter.getInstance().save(mapTopTen, topTenFile);
            }
            catch (IOException exc)
            {
                exc.printStackTrace();
            }
        }
        
        Util.SuperGC();
        
    }
    
    
    /**
     * Wakes the next poi in list order. The first release starts the timer, and once totalPoiCount
     * pois are out, further presses do nothing.
     */
    public void releasePoi()
    {
        if (currentPoi < totalPoiCount)
        {
            if (currentPoi == 0)
            {
                isTimerRunning = true;
            }
            pois.get(currentPoi++).wakeMeUp();
        }
    }

    /**
     * Returns the round to its opening state without reloading the map. It uses the same circle
     * layout, sets currentPoi back to 0, wakes every bonus and stops and zeroes the timer. Scores
     * are not reset here; endGame resets them.
     */
    public void restart()
    {
        Vector3f startPos = findStartPos();

        // Position pois, set velocity to zero, sleep em all:
        for (int i = 0; i < totalPoiCount; i++)
        {
            PoiEntity poi = pois.get(i);
            poi.setPos(startPos.x + FastMath.cos(i * 0.5f),
                       startPos.y + FastMath.sin(i * 0.5f), true);
            poi.setVelocity(0,0);
            poi.makeMeSleeping();
        }
        currentPoi = 0;

        // Every child of the bonus node is cast to BonusEntity, so only bonus entities may be
        // attached there.
        for (int i = 0; i < bonusHandler.getEntityParentNode().getQuantity(); i++)
        {
            ((BonusEntity) bonusHandler.getEntityParentNode().getChild(i)).wakeMeUp();
        }
        
        
        // Set camera:
        Util.CenterMouse();
        cam.setLocation(startPos);

        // The timer stays stopped until the next releasePoi. The finish flag is cleared so that a
        // finish from the last round does not end the new one on its first timed update.
        isTimerRunning = false;
        gameTime = 0;
        poiHandler.setAnyPoiCollidedWithFinish(false);

        updateCurrentCounts();
    }
    
    
    /**
     * The menu pause stops all updating. endPause stops only the camera and tool, so entities
     * still move. Timing and end-of-game checks run only while unpaused with the timer running;
     * endGame clears isTimerRunning, so later calls skip that block.
     */
    @Override
    public void updateDerived(float tpf)
    {
        toolHandler.setPaused(paused);
        if (paused == false)
        {
            if (endPause == false)
            {
                camHandler.update(mousePosWorld, tpf); // update camera handler
                toolHandler.update(mousePosWorld, MouseInput.get().isButtonDown(0), tpf);
            }
            entityManager.update(tpf); // Update all entities
        }
        
        if (paused == false  &&  isTimerRunning)
        {
            // Update times:
            gameTime += tpf;

            // Update current hearts, skulls, alive pois, etc. GUI:
            countsUpdateTimer += tpf;
            // At 60 frames per second (tpf about 0.0167) the sum first exceeds 0.2 after about 13
            // frames, so the HUD texts change roughly five times a second.
            if (countsUpdateTimer > 0.2f)
            {
                updateCurrentCounts();
                countsUpdateTimer = 0;
            }

            // End of game checks:
            if (mapProperties.getGameTime() > 0.01f  &&  gameTime > mapProperties.getGameTime())
            {
                // TIME IS UP!!
                endGame(TIME_IS_UP);
            }
            // The time check above treats a map game time of 0.01 or less as no limit.
            // livingPoiCount comes from the last updateCurrentCounts, so this check can lag by up
            // to about 0.2 seconds.
            if (livingPoiCount == 0)
            {
                endGame(POIS_DIED);
            }
            if (poiHandler.isAnyPoiCollidedWithFinish())
            {
                endGame(FINISH_REACHED);
            }
        }
    }

    
    /**
     * Recounts acquired hearts and skulls by scanning the whole bonus node, casting each child to
     * BonusEntity. It then takes the poi counts from poiHandler and pushes all of them into the
     * HUD labels.
     */
    protected void updateCurrentCounts()
    {
        currentHeartCount = 0;
        currentSkullCount = 0;
        Node parent = bonusHandler.getEntityParentNode();
        for (int i = 0; i < parent.getQuantity(); i++)
        {
            BonusEntity bonusEntity = (BonusEntity) parent.getChild(i);
            if (bonusEntity instanceof HeartEntity)
            {
                if (bonusEntity.amIAcquired())
                {
                    currentHeartCount++;
                }
            }
            else if (bonusEntity instanceof SkullEntity)
            {
                if (bonusEntity.amIAcquired())
                {
                    currentSkullCount++;
                }
            }
        }

        livingPoiCount = poiHandler.getLivingPoiCount();
        sleepingPoiCount = poiHandler.getSleepingPoiCount();
        // Example: 5 living pois with 2 still asleep gives 3 active, shown on the HUD as "3/2".
        activePoiCount = livingPoiCount - sleepingPoiCount;
        gameGuiH.updateTexts();
    }
    
    /**
     * Scores only a finished round: score = 1000 × count² / √seconds. For example, 4 hearts in 16
     * seconds gives 1000 × 16 / 4 = 4000 love points. Both records are still offered to the top
     * ten with zero scores. The love record is built with true, the hate record with false.
     */
    public void endGame(int type)
    {
        timeElapsed = gameTime;
        isTimerRunning = false;
        
        // Compute end scores:
        loveScore = 0;
        hateScore = 0;
        // Requiring timeElapsed above 0 keeps the square root in the divisor from being zero.
        if (type == FINISH_REACHED  &&  timeElapsed > 0)
        {
            loveScore = (int) (1000f * currentHeartCount * currentHeartCount /
                                      FastMath.sqrt(timeElapsed));
            hateScore = (int) (1000f * currentSkullCount * currentSkullCount /
                                      FastMath.sqrt(timeElapsed));
        }
        MapRecord mapRecordLove = new MapRecord(GameData.getPlayerName(), currentHeartCount, loveScore, timeElapsed, true);
        MapRecord mapRecordHate = new MapRecord(GameData.getPlayerName(), currentSkullCount, hateScore, timeElapsed, false);
        lovePlacement = mapTopTen.tryToAddRecord(mapRecordLove);
        hatePlacement = mapTopTen.tryToAddRecord(mapRecordHate);
        // Example: love placed at index 2, then hate placed at index 1, so love becomes index 3
        // and is shown as 4th.
        if (hatePlacement > -1  &&  lovePlacement > -1  &&  hatePlacement <= lovePlacement)
        {
            lovePlacement++; // The hate record was added after the love record and pushed it down one place.
        }
        // The top-ten file is written only when at least one record placed.
        if (lovePlacement > -1  ||  hatePlacement > -1)
        {
            // We got a place in the topTen -> save (export) topTen file:
            try
            {
                BinaryExporter.getInstance().save(mapTopTen, new File(mapName + ".top"));
            }
            catch (IOException exc)
            {
                exc.printStackTrace();
            }
        }
        
        // Start GameOverGui:
        currentGuiHandler = gameOverGuiH;
        // The labels read timeElapsed, the scores and the placements, so this must come after the
        // scoring above.
        gameOverGuiH.onActivation(type);
        
        // Deactivate the gameGuiHandler:
        gameGuiH.onDeactivation();
        
        // Pause camera and tool updates:
        endPause = true;
        
        // Only update the tool once more:
        toolHandler.getCurrentTool().toolUpdate(mousePosWorld, false);
    }
    
    
    /**
     * The pause menu opened by Escape during play, with one button for the main menu and one to
     * resume.
     */
    class MenuGuiHandler extends GuiHandler
    {
        Button buttonToMainMenu;
        Button buttonToGame;
        
        public MenuGuiHandler()
        {
            Label labelPaused = new Label("Pause", 1.8f);
            buttonToMainMenu = new Button("Päävalikkoon", 1.25f);
            buttonToGame    = new Button("Takaisin", 1.25f);
            
            labelPaused.setPosRel(0.5f, 0.62f);
            buttonToMainMenu.setPosRel(0.5f, 0.50f);
            buttonToGame.setPosRel(0.5f, 0.40f);

            attachComponent(labelPaused);
            attachComponent(buttonToGame);
            attachComponent(buttonToMainMenu);
            
            update(0f);
        }
        
        @Override
        public void onMouseClick(int button, boolean pressed)
        {
            super.onMouseClick(button, pressed);
            // Clicks are acted on only after the superclass has handled them, and only when over a
            // button with properClick set.
            if (buttonToMainMenu.isMouseOver()  &&  properClick)
            {
                // Leaving goes through GameStateHandler.change, which replaces this whole game
                // state with a new menu.
                GameStateHandler.change(new TheMenu());
            }
            if (buttonToGame.isMouseOver()  &&  properClick)
            {
                paused = false;
                currentGuiHandler = gameGuiH;
                gameGuiH.onActivation();
            }
        }
        
    }
    
    /**
     * The screen shown by endGame, with the end reason, the time, the heart and skull counts, and
     * both scores with any top-ten place.
     */
    class GameOverGuiHandler extends GuiHandler
    {
        Label  labelTitle = new Label("", 1.8f, 18);
        Label  labelTime = new Label("", 1f, 30);
        Label  labelHearts = new Label("", 1f, 30);
        Label  labelSkulls = new Label("", 1f, 30);
        Label  labelLoveScore = new Label("", 1.2f, new ColorRGBA(1f, 0.7f, 0.3f, 1f), ColorRGBA.black, 28);
        Label  labelHateScore = new Label("", 1.2f, new ColorRGBA(1f, 0.7f, 0.3f, 1f), ColorRGBA.black, 28);
        Button buttonToMainMenu;
        Button buttonToGame;
        
        public GameOverGuiHandler()
        {
            buttonToMainMenu = new Button("Päävalikkoon", 1.25f);
            buttonToGame    = new Button("Jatka", 1.4f);
            
            labelTitle.setPosRel(0.5f, 0.71f);
            labelTime.setPosRel(0.55f, 0.60f);
            labelHearts.setPosRel(0.55f, 0.55f);
            labelSkulls.setPosRel(0.55f, 0.50f);
            labelLoveScore.setPosRel(0.55f, 0.42f);
            labelHateScore.setPosRel(0.55f, 0.36f);
            buttonToGame.setPosRel(0.5f, 0.24f);
            buttonToMainMenu.setPosRel(0.5f, 0.10f);

            attachComponent(labelTitle);
            attachComponent(labelTime);
            attachComponent(labelHearts);
            attachComponent(labelSkulls);
            attachComponent(labelLoveScore);
            attachComponent(labelHateScore);
            attachComponent(buttonToGame);
            attachComponent(buttonToMainMenu);
            
            update(0f);
        }
        
        /**
         * Must run after endGame has set timeElapsed, the scores and the placements. Example:
         * lovePlacement 0 appends " 1." to the love score, and -1 appends nothing.
         */
        public void onActivation(int type)
        {
            labelTitle.setText(type == TIME_IS_UP ?
                                   "   Aika loppui!   " :
                                   (type == POIS_DIED ?
                                       "  Poit kuolivat!  " :
                                       "Kenttä suoritettu!"));
            labelTime.setText    ("Aika:      " + Util.ParseFloat(timeElapsed) + "/" +
                                                 Util.ParseFloat(mapProperties.getGameTime()));
            labelHearts.setText  ("Sydämet:   " + currentHeartCount + "/" + totalHeartCount);
            labelSkulls.setText  ("Pääkallot: " + currentSkullCount + "/" + totalSkullCount);
            labelLoveScore.setText("Rakkauspisteet: " + loveScore +
                    (lovePlacement > -1 ? (" " + (lovePlacement+1) + ".") : ""));
            labelHateScore.setText("Vihapisteet:    " + hateScore +
                    (hatePlacement > -1 ? (" " + (hatePlacement+1) + ".") : ""));
        }
        
        @Override
        public void onMouseClick(int button, boolean pressed)
        {
            super.onMouseClick(button, pressed);
            if (buttonToMainMenu.isMouseOver()  &&  properClick  &&  pressed)
            {
                GameStateHandler.change(new TheMenu());
            }
            // Continue replays the same map; endPause is cleared first so the camera and tool
            // resume after restart.
            if (buttonToGame.isMouseOver()  &&  properClick  &&  pressed)
            {
                endPause = false;
                currentGuiHandler = gameGuiH;
                gameGuiH.onActivation();
                restart();
            }
        }
        
    }
    
    /**
     * The in-play HUD: four icons at the lower left of the view with count labels beside them,
     * kept in place by following the camera.
     */
    class GameGuiHandler extends GuiHandler
    {
        Label           labelPoiCount;
        Label           labelHeartCount;
        Label           labelSkullCount;
        Label           labelTime;
        EntityHandler   iconEntityHandler;
        float           textUpdateTimer = 0f;

        public GameGuiHandler()
        {
            iconEntityHandler = new BasicEntityHandler(rootNode, true);
            Entity poiIcon    = new PoiIconEntity(1.1f);
            Entity heartIcon  = new HeartIconEntity(1.3f);
            Entity skullIcon  = new SkullIconEntity(1.3f);
            Entity clockIcon  = new ClockIconEntity(1.2f);
            // The left edge is -50 times the display aspect ratio; on an 800×600 display that is
            // about -66.7, putting the icons at about -63.7 and the labels at about -52.7.
            float  left = -50f * DisplaySystem.getDisplaySystem().getWidth() /
                                 DisplaySystem.getDisplaySystem().getHeight();
            poiIcon.setPos(left + 3f, -35f);
            heartIcon.setPos(left + 3f, -39f);
            skullIcon.setPos(left + 3f, -43f);
            clockIcon.setPos(left + 3f, -47f);
            iconEntityHandler.addEntity(poiIcon);
            iconEntityHandler.addEntity(heartIcon);
            iconEntityHandler.addEntity(skullIcon);
            iconEntityHandler.addEntity(clockIcon);
            
            labelPoiCount = new Label("", 0.7f, 9);
            labelHeartCount = new Label("", 0.7f, 9);
            labelSkullCount = new Label("", 0.7f, 9);
            labelTime = new Label("", 0.7f, 9);
            labelPoiCount.setPosWorld(left + 14f, -35f);
            labelHeartCount.setPosWorld(left + 14f, -39f);
            labelSkullCount.setPosWorld(left + 14f, -43f);
            labelTime.setPosWorld(left + 14f, -47f);
            
            attachComponent(labelPoiCount);
            attachComponent(labelHeartCount);
            attachComponent(labelSkullCount);
            attachComponent(labelTime);
            
            update(0f);
        }
        
        @Override
        public void update(float tpf)
        {
            super.update(tpf);
            // The icon node is moved to the camera location on every update, so the icons stay
            // fixed on screen while the camera pans.
            iconEntityHandler.getEntityParentNode().setLocalTranslation(cam.getLocation());
        }
        
        // Show the icons:
        public void onActivation()
        {
            // CULL_INHERIT lets the icons draw again after onDeactivation set CULL_ALWAYS to hide
            // them.
            iconEntityHandler.getEntityParentNode().setCullMode(SceneElement.CULL_INHERIT);
        }
        // Hide the icons:
        public void onDeactivation()
        {
            iconEntityHandler.getEntityParentNode().setCullMode(SceneElement.CULL_ALWAYS);
        }
        
        /**
         * Left empty so that clicks during play reach the tools instead of the GUI.
         */
        @Override
        public void onMouseClick(int button, boolean pressed)
        {
            // Skip, because clicks are not to be checked here
        }
        
        public void updateTexts()
        {
            // The poi label shows active pois over sleeping ones, not over the total.
            labelPoiCount.setText  (activePoiCount + "/" + sleepingPoiCount);
            labelHeartCount.setText(currentHeartCount + "/" + totalHeartCount);
            labelSkullCount.setText(currentSkullCount + "/" + totalSkullCount);
            // Time is truncated to whole seconds, and the limit is appended only when positive.
            // Example: 12.7 seconds with a 60-second limit shows "12/60".
            labelTime.setText      ((int) gameTime +
                                    ((mapProperties.getGameTime() > 0f) ?
                                    ("/" + (int) mapProperties.getGameTime()) :
                                    ""));
        }
    }
    
}
