/*
 * Runs the level editor game state on top of the in-game state, adding placement tools for pois,
 * hearts, skulls, suckers, repellers and killers, and a set of overlay screens: tool label, pause
 * menu, help, tool properties, map properties, save and load. A global key listener and a
 * mouse-wheel listener act as a small state machine that swaps currentGuiHandler and the paused
 * flag. Before either properties screen is left, its onDeactivation runs so the typed values reach
 * the placers or mapProperties. updateDerived drives the camera, the tools and path editing each
 * frame, and advances the entities only while simulation is toggled on. Tool property panels are
 * built lazily and read back from their text fields on deactivation.
 */
package poi.gamestates;

import com.jme.input.KeyInput;
import com.jme.input.KeyInputListener;
import com.jme.input.MouseInput;
import com.jme.input.MouseInputListener;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.Node;
import com.jme.util.Timer;

import java.io.File;

import poi.MapProperties;
import poi.gameentities.BonusEntity;
import poi.gameentities.FinishEntity;
import poi.gameentities.HeartEntity;
import poi.gameentities.SkullEntity;
import poi.gameentities.StartEntity;
import poi.gui.Button;
import poi.gui.Container;
import poi.gui.GuiHandler;
import poi.gui.Label;
import poi.gui.SelectionButton;
import poi.gui.TextField;
import poi.physics.Gravity;
import poi.physics.PointForce;
import poi.tools.ToolMover;
import poi.tools.ToolPlacerHeart;
import poi.tools.ToolPlacerKiller;
import poi.tools.ToolPlacerPoi;
import poi.tools.ToolPlacerRepeller;
import poi.tools.ToolPlacerSkull;
import poi.tools.ToolPlacerSucker;
import poi.tools.ToolRemover;

/**
 * Editor state built on InGame, so it reuses the inherited entity handlers, camera, mouse
 * position, pause flag and currentGuiHandler, and adds its own tools and screens on top.
 */
public class MapEditor extends InGame
{
  /**
   * Given to the current-tool Label in GameGuiHandler as its last constructor argument.
   */
  protected final int LONGEST_TOOL_NAME = 8;
  
  /**
   * Placers owned by the editor, one per placeable kind. The key listener resizes them, and the
   * stats panels read them when building their fields and write them back on deactivation.
   */
  protected ToolPlacerPoi poiPlacer = null;
  protected ToolPlacerHeart heartPlacer = null;
  protected ToolPlacerSkull skullPlacer = null;
  protected ToolPlacerSucker suckerPlacer = null;
  protected ToolPlacerRepeller repellerPlacer = null;
  protected ToolPlacerKiller killerPlacer = null;
  
  /**
   * One handler per overlay screen. The listeners compare each one against currentGuiHandler to
   * decide which screen to leave and which to open.
   */
  protected HelpGuiHandler helpGuiH;
  protected PropertiesGuiHandler propertiesGuiH;
  protected MapPropGuiHandler mapPropGuiH;
  protected SaveMapGuiHandler saveMapGuiH;
  protected LoadMapGuiHandler loadMapGuiH;
  
  /**
   * Null until the end of the constructor. The key and wheel listeners dereference them when
   * events fire, so they rely on construction having finished.
   */
  protected GameGuiHandler gameGuiH = null;
  protected MenuGuiHandler menuGuiH = null;
  
  /**
   * Toggled by Enter. While it is true and the editor is not paused, updateDerived advances the
   * entities each frame.
   */
  protected boolean simulate = false;
  
  /**
   * Sentinel meaning no save or load has been clicked yet. Both file dialogs test for this exact
   * string before choosing what to prefill in their name field.
   */
  protected String lastFilenameUsed = "__NO_LAST_NAME__";
  
  /**
   * Wiring order matters here. Listeners are registered first, then the placers are built over the
   * inherited handlers and registered, defaults are applied and start and finish are ensured. Only
   * after that are the GUI handlers created, because GameGuiHandler reads the current tool name
   * and MapPropGuiHandler counts entities in their constructors.
   */
  public MapEditor()
  {
    super();
    
    // Aseta editorin näppäinkuuntelija
    KeyInput.get().addListener(
      new KeyInputListener()
      {
          public void onKey(char character, int keyCode, boolean pressed)
          {
            // Käsittele vain, mikäli mikään Gui ei kaappaa näppäinsyötettä
            if(GuiHandler.isKeyInputGrabbed() == false)
            {
            	// Editoria ei tarvitse reagoida näppäimen vapautukseen
            	if (pressed == false) return;
            	
  	          // Each screen key toggles its own screen. Pressing it while that screen is shown
  	          // returns to gameGuiH and unpauses. Otherwise any open tool or map properties screen
  	          // is flushed through onDeactivation, and the requested screen opens paused.
  	          switch ( keyCode ) 
  	          {	          	
  	          	// Backspace
  	          	case KeyInput.KEY_BACK:
  	          		// Wakes every child of the bonus node, casting each to BonusEntity, so a child
  	          		// of any other type would throw a ClassCastException. The child count is
  	          		// reread on each pass of the loop.
  	          		for (int i=0; i<bonusHandler.getEntityParentNode().getQuantity(); i++)
  	          			((BonusEntity) bonusHandler.getEntityParentNode().getChild(i)).wakeMeUp();
  	          		break;
  	          	
  	          	// Enter
  	          	case KeyInput.KEY_RETURN:
  	          		// Anna editorin päivittää pelin logiikka
  	          		simulate = !simulate;
  	          		break;
  	          		
  	            // Escape
  	            case KeyInput.KEY_ESCAPE:	            	
  	            	// Vaihda ruudusta toiseen yksinkertaisen tilakoneen tyylisesti  	            	
  	            	if (currentGuiHandler.hashCode() == menuGuiH.hashCode())
  	            	{
  	            		// The menu is showing, so Escape closes it and resumes editing.
  	            		paused = false;
  	            		currentGuiHandler = gameGuiH;
  	            	}
  	            	else
  	            	{
  	            		// onDeactivation aiheuttaa erilaisten tietojen päivitystä Entityille
  	            		// Nämä onDeactivation -metodat tulisi suorittaa kaikesta muusta ensimmäisenä
  	            		if (currentGuiHandler.hashCode() == propertiesGuiH.hashCode())
  	            			propertiesGuiH.onDeactivation();
  	            		if (currentGuiHandler.hashCode() == mapPropGuiH.hashCode())
  	            			mapPropGuiH.onDeactivation();
  	            		
  	            		// Aseta päävalikko
  	            		paused = true;
  	            		// Help, save and load all lead here as well, since only the two properties
  	            		// screens need flushing. The menu stays paused until Takaisin or another
  	            		// Escape.
  	            		currentGuiHandler = menuGuiH;
  	            	}
  	            break;
  	            
  	            // Space
  	            case KeyInput.KEY_SPACE:
  	            	// Tarkista aikaisempi gui
  	            	if(currentGuiHandler.hashCode() == propertiesGuiH.hashCode())
  	            	{
  	            		// Space from the properties screen unpauses and switches back first, then
  	            		// flushes the typed values into the selected tool's placer.
  	            		paused = false;
  	            		currentGuiHandler = gameGuiH;
  	            		propertiesGuiH.onDeactivation();
  	            	}
  	            	else
  	            	{
  	            		// Leaving map properties for tool properties writes the map fields back
  	            		// first.
  	            		if(currentGuiHandler.hashCode() == mapPropGuiH.hashCode())
  	            			mapPropGuiH.onDeactivation();
  	            		
  	            		// Paused while the panel is open, so updateDerived passes the pause to
  	            		// toolHandler and advances no entities.
  	            		paused = true;
  	            		currentGuiHandler = propertiesGuiH;
  	            		// Attaches the panel of the currently selected tool, building its fields
  	            		// on first use.
  	            		propertiesGuiH.onActivation();
  	            	}
  	            break;
  	            
  	            // F1
  	            case KeyInput.KEY_F1:
  	            	// Tarkista aikaisempi gui
  	            	if(currentGuiHandler.hashCode() == helpGuiH.hashCode())
  	            	{
  	            		// F1 again closes help. Help holds no editable values, so it has no
  	            		// deactivation step.
  	            		paused = false;
  	            		currentGuiHandler = gameGuiH;
  	            	}
  	            	else
  	            	{
  	            		if(currentGuiHandler.hashCode() == propertiesGuiH.hashCode())
  	            			propertiesGuiH.onDeactivation();
  	            		if(currentGuiHandler.hashCode() == mapPropGuiH.hashCode())
  	            			mapPropGuiH.onDeactivation();
  	            		
  	            		paused = true;
  	            		// Help opens paused, so tools and the simulation stop while the key list
  	            		// is shown.
  	            		currentGuiHandler = helpGuiH;
  	            	}
  	            break;
  	            
  	            // F2
  	            case KeyInput.KEY_F2:
  	            	// Tarkista aikaisempi gui
  	            	if(currentGuiHandler.hashCode() == mapPropGuiH.hashCode())
  	            	{
  	            		// F2 while map properties are shown returns to editing, then copies the
  	            		// fields into mapProperties, Gravity and poiHandler.
  	            		paused = false;
  	            		currentGuiHandler = gameGuiH;
  	            		mapPropGuiH.onDeactivation();
  	            	}
  	            	else
  	            	{
  	            		if(currentGuiHandler.hashCode() == propertiesGuiH.hashCode())
  	            			propertiesGuiH.onDeactivation();
  	            		
  	            		paused = true;
  	            		currentGuiHandler = mapPropGuiH;
  	            		// Refreshes the poi, heart and skull counts each time the screen opens.
  	            		mapPropGuiH.onActivation();
  	            	}
  	            break;
  	            
  	            // Nuoli alas             
  	            case KeyInput.KEY_DOWN:
  	            	// Cycles the tool and refreshes the label. onActivation then swaps the
  	            	// properties panel even when that screen is hidden, so the panel matches the
  	            	// selected tool when it is next shown.
  	            	toolHandler.setNextTool();
  	            	gameGuiH.updateCurrentToolName();
  	            	
  	            	// Päivitä ominaisuusnäkymä valitun työkalun mukaiseksi
  	            	propertiesGuiH.onActivation();
  	            break;
  	            
  	            // Nuoli ylös
  	            case KeyInput.KEY_UP:
  	            	// Mirror of the down arrow, stepping to the previous tool instead.
  	            	toolHandler.setPreviousTool();
  	            	gameGuiH.updateCurrentToolName();
  	            	
  	            	propertiesGuiH.onActivation();
  	            break;
  	            
  	            // Minus (numpad): pienennä työkalua
  	            case KeyInput.KEY_SUBTRACT:
  	            	// Numpad minus divides the selected tool's radius by 1.1, for example 10
  	            	// becomes about 9.09. The placer is chosen by matching the current tool name
  	            	// against each GetToolName. A tool matching none of these names is left as it
  	            	// is.
  	            	if (toolHandler.getCurrentToolName() == ToolPlacerPoi.GetToolName())
  	            		poiPlacer.setRadius(poiPlacer.getRadius() / 1.1f);
  	            	else if (toolHandler.getCurrentToolName() == ToolPlacerHeart.GetToolName())
  	            		heartPlacer.setRadius(heartPlacer.getRadius() / 1.1f);
  	            	else if (toolHandler.getCurrentToolName() == ToolPlacerSkull.GetToolName())
  	            		skullPlacer.setRadius(skullPlacer.getRadius() / 1.1f);
  	            	else if (toolHandler.getCurrentToolName() == ToolPlacerSucker.GetToolName())
  	            		suckerPlacer.setRadius(suckerPlacer.getRadius() / 1.1f);
  	            	else if (toolHandler.getCurrentToolName() == ToolPlacerRepeller.GetToolName())
  	            		repellerPlacer.setRadius(repellerPlacer.getRadius() / 1.1f);
  	            	else if (toolHandler.getCurrentToolName() == ToolPlacerKiller.GetToolName())
  	            		killerPlacer.setRadius(killerPlacer.getRadius() / 1.1f);
  	            	else if (toolHandler.getCurrentToolName() == ToolMover.GetToolName())
  	            	{
  	            		// The mover belongs to toolHandler rather than to an editor field, so it
  	            		// is fetched on each key press.
  	            		ToolMover mover = toolHandler.getBasicToolMover();
  	            		mover.setRadius(mover.getRadius() / 1.1f);
  	            	}
  	            	else if (toolHandler.getCurrentToolName() == ToolRemover.GetToolName())
  	            	{
  	            		ToolRemover remover = toolHandler.getBasicToolRemover();
  	            		remover.setRadius(remover.getRadius() / 1.1f);
  	            	}
  	            break;
  	            
  	            // Plus (numpad): suurenna työkalua
  	            case KeyInput.KEY_ADD:
  	            	// Numpad plus multiplies the radius by 1.1, for example 10 becomes 11. One
  	            	// minus followed by one plus returns to about the starting radius, give or
  	            	// take float rounding.
  	            	if (toolHandler.getCurrentToolName() == ToolPlacerPoi.GetToolName())
  	            		poiPlacer.setRadius(poiPlacer.getRadius() * 1.1f);
  	            	else if (toolHandler.getCurrentToolName() == ToolPlacerHeart.GetToolName())
  	            		heartPlacer.setRadius(heartPlacer.getRadius() * 1.1f);
  	            	else if (toolHandler.getCurrentToolName() == ToolPlacerSkull.GetToolName())
  	            		skullPlacer.setRadius(skullPlacer.getRadius() * 1.1f);
  	            	else if (toolHandler.getCurrentToolName() == ToolPlacerSucker.GetToolName())
  	            		suckerPlacer.setRadius(suckerPlacer.getRadius() * 1.1f);
  	            	else if (toolHandler.getCurrentToolName() == ToolPlacerRepeller.GetToolName())
  	            		repellerPlacer.setRadius(repellerPlacer.getRadius() * 1.1f);
  	            	else if (toolHandler.getCurrentToolName() == ToolPlacerKiller.GetToolName())
  	            		killerPlacer.setRadius(killerPlacer.getRadius() * 1.1f);
  	            	else if (toolHandler.getCurrentToolName() == ToolMover.GetToolName())
  	            	{
  	            		ToolMover mover = toolHandler.getBasicToolMover();
  	            		mover.setRadius(mover.getRadius() * 1.1f);
  	            	}
  	            	else if (toolHandler.getCurrentToolName() == ToolRemover.GetToolName())
  	            	{
  	            		ToolRemover remover = toolHandler.getBasicToolRemover();
  	            		remover.setRadius(remover.getRadius() * 1.1f);
  	            	}
  	            break;
  	          }
        		} // if tarkistuksen sulku
      		} // onKey() metodin sulku
        } // KeyInputListener -luokan sulku
      ); // Listener kytkentä päättyy tähän
      
      
    // Aseta editorin hiiren kuuntelija
    MouseInput.get().addListener(
      new MouseInputListener()
      {
      	// Empty, because the editor reacts only to the wheel. Left-button state is polled in
      	// updateDerived instead.
      	public void onButton(int button, boolean pushed, int x, int y )
      	{

      	}
      	
        public void onMove(int xDelta, int yDelta, int newX, int newY)
        {

        }
        
        // A negative delta (wheel down) steps to the next tool, while a positive or zero delta
        // steps to the previous one. The label and properties panel are then refreshed the same
        // way as for the arrow keys.
        public void onWheel(int wheelDelta, int x, int y)
        {
      		// Älä vaihda työkalua, kun vasen nappi on pohjassa
      		if(MouseInput.get().isButtonDown(0))
      			return;
      		
      		// Vaihda työkalua mikäli hiiren rullaa
          if(wheelDelta < 0)
          	toolHandler.setNextTool();
          else
          	toolHandler.setPreviousTool();
          
          gameGuiH.updateCurrentToolName();
          propertiesGuiH.onActivation();
        }
      }
    ); // Hiiren kuuntelija päättyy tähän
    
    // Each placer starts with an empty name and the numeric arguments 1 and 1, and is bound to the
    // inherited handler it places into. Suckers and repellers also receive forcefieldHandler.
    poiPlacer = new ToolPlacerPoi("", 1, 1, poiHandler);
    heartPlacer = new ToolPlacerHeart("", 1, 1, bonusHandler);
    skullPlacer = new ToolPlacerSkull("", 1, 1, bonusHandler);
    suckerPlacer = new ToolPlacerSucker("", 1, 1, poiHandler, forcefieldHandler);
    repellerPlacer = new ToolPlacerRepeller("", 1, 1, poiHandler, forcefieldHandler);
    killerPlacer = new ToolPlacerKiller("", 1, 1, killerHandler);
    
    // Registered with toolHandler, which the arrow keys, the wheel and updateDerived all go
    // through.
    toolHandler.addTool(poiPlacer);
    toolHandler.addTool(heartPlacer);
    toolHandler.addTool(skullPlacer);
    toolHandler.addTool(suckerPlacer);
    toolHandler.addTool(repellerPlacer);
    toolHandler.addTool(killerPlacer);
    
    // Called only after all six placers are registered, so they are included.
    toolHandler.setAllToolsDefaults();
    
    // Ensures a fresh map has a start and a finish before the map properties screen counts
    // entities.
    placeStartAndFinish();
    
		// GUI handlers come last, because their constructors read toolHandler and the entity nodes
		// set up above.
		gameGuiH = new GameGuiHandler();
		menuGuiH = new MenuGuiHandler();
		helpGuiH = new HelpGuiHandler();
		propertiesGuiH = new PropertiesGuiHandler();
		mapPropGuiH = new MapPropGuiHandler();
		saveMapGuiH = new SaveMapGuiHandler();
		loadMapGuiH = new LoadMapGuiHandler();
		
		// The editor opens on the tool-label view.
		currentGuiHandler = gameGuiH;
  }
  
  /**
   * Called after a map is read in. Once the base class has done its part, each placer is bound
   * again to the current handler fields. Start and finish are then added if the file lacked them,
   * and the map properties screen reloads its fields from mapProperties.
   */
  public void afterRead()
  {
  	super.afterRead();
  	
    poiPlacer.reInitialize(poiHandler);
    heartPlacer.reInitialize(bonusHandler);
    skullPlacer.reInitialize(bonusHandler);
    suckerPlacer.reInitialize(poiHandler, forcefieldHandler);
    repellerPlacer.reInitialize(poiHandler, forcefieldHandler);
    killerPlacer.reInitialize(killerHandler);
    placeStartAndFinish();
    
    mapPropGuiH.afterLoad();
  }
  
  /**
   * Looks for children named start and finish on the goal node and adds a default one only when
   * that name is missing, so calling it again on a complete map adds nothing. New ones get radius
   * 7.5 and sit at (-20, 20) and (20, -20), opposite corners around the origin.
   */
  public void placeStartAndFinish()
  {
    if(goalHandler.getEntityParentNode().getChild("start") == null)
    {
      StartEntity start = new StartEntity(7.5f);
      start.setPos(-20.0f, 20.0f);
      goalHandler.addEntity(start);
    }
    if(goalHandler.getEntityParentNode().getChild("finish") == null)
    {
      FinishEntity finish = new FinishEntity(7.5f);
      finish.setPos(20.0f, -20.0f);
      goalHandler.addEntity(finish);
    }
  }
  
  // Update kun editori on valittuna. Normaalisti
  public void updateDerived( float tpf )
  {
  		// The pause state reaches toolHandler before the early return, so tools see it even on
  		// frames that skip every other update.
  		toolHandler.setPaused(paused);
  		// Ei päivitystä, kun editori on pausella
  		if(paused) return;
  	
  		// Työkalujen päivitys
  		camHandler.update(mousePosWorld, tpf);
  		// Tools receive the world-space mouse position and whether the left button (index 0) is
  		// held.
  		toolHandler.update(mousePosWorld, MouseInput.get().isButtonDown(0), tpf);
  		// Path editing keys are polled here rather than in the key listener, so they also stop
  		// while paused.
  		pathHandler.updateEditingKeys(tpf);
  		
  		// Simuloinnin ollessa päällä päivitä pelin entityt
      if(simulate)
      {
    	  // Entities advance only while Enter has toggled simulation on. Otherwise the map stays
    	  // frozen for editing.
    	  entityManager.update(tpf);
      }
  }

  /**
   * Default overlay while editing: a single label near the right edge showing the current tool's
   * name.
   */
  class GameGuiHandler extends GuiHandler
  {
  	Label labelCurrentTool;
  	
  	public GameGuiHandler()
  	{
  		labelCurrentTool = new Label(toolHandler.getCurrentToolName(), 1, ColorRGBA.white, ColorRGBA.black, LONGEST_TOOL_NAME);
  		labelCurrentTool.setPosRel(0.9f, 0.03f);
  		
  		Container container = new Container();
  		container.attachComponent(labelCurrentTool);
  		
  		this.attachComponent(container);
  	}
  	
  	/**
  	 * Must be called after every tool change, because the label holds a copy of the name rather
  	 * than tracking toolHandler.
  	 */
  	public void updateCurrentToolName()
  	{
  		labelCurrentTool.setText(toolHandler.getCurrentToolName());
  	}
  }
	
	/**
	 * Pause menu opened by Escape, with load, save, main-menu and resume buttons.
	 */
	class MenuGuiHandler extends GuiHandler
	{
		Button buttonToMainMenu, buttonToGame;
		Button buttonLoad = new Button("Lataa Kenttä", 1.25f);
		Button buttonSave = new Button("Tallenna Kenttä", 1.25f);
		
	  public MenuGuiHandler()
	  {
			buttonToMainMenu = new Button("Päävalikkoon", 1.25f);
			buttonToGame = new Button("Takaisin", 1.25f);
			// Relative positions stack the four buttons in one column, from 0.64 down to 0.4.
			buttonLoad.setPosRel(0.5f, 0.64f);
			buttonSave.setPosRel(0.5f, 0.57f);
			buttonToMainMenu.setPosRel(0.5f, 0.5f);
			buttonToGame.setPosRel(0.5f, 0.4f);
			
			Label helpHint = new Label("F1=helppi", 1);
			helpHint.setPosRel(0.8f, 0.15f);
			
			Container container = new Container();
			container.attachComponent(buttonLoad);
			container.attachComponent(buttonSave);
			container.attachComponent(buttonToMainMenu);
			container.attachComponent(buttonToGame);
			container.attachComponent(helpHint);
			this.attachComponent(container);
		}

	  public void update(float fTpf)
	  {
	  	super.update(fTpf);
	  }
	  
	  /**
	   * super.onMouseClick sets the inherited properClick flag, so it must run before any button
	   * is tested. Each button is checked on its own. Load and save prefill their dialog through
	   * onActivation before becoming current, and paused stays true.
	   */
	  public void onMouseClick(int button, boolean pushed)
	  {
			super.onMouseClick(button, pushed);
			
			if(buttonLoad.isMouseOver() && properClick)
			{
				loadMapGuiH.onActivation();
				currentGuiHandler = loadMapGuiH;
			}
			
			if(buttonSave.isMouseOver() && properClick)
			{
				saveMapGuiH.onActivation();
				currentGuiHandler = saveMapGuiH;
			}
			
			if(buttonToMainMenu.isMouseOver() && properClick)
			{
				// Replaces the whole editor state with a new main menu.
				GameStateHandler.change(new TheMenu());
			}
			
			if(buttonToGame.isMouseOver() && properClick)
			{
				paused = false;
				currentGuiHandler = gameGuiH;
			}		
		}
	}
	
	/**
	 * Save dialog with a name field, save and cancel buttons, and a warning label shown when a
	 * file with that name already exists.
	 */
	class SaveMapGuiHandler extends GuiHandler
	{
    TextField textName;
    Button buttonSave, buttonCancel;
    Label labelTip;
    
    float lastCheck = 0;
    
	  public SaveMapGuiHandler()
	  {
			// The name field is 13 characters wide, so the map name is cut to its first 13. A
			// 20-character name keeps characters 0 to 12, and shorter names pass through whole.
			int len = mapProperties.getMapName().length();
			
			textName = new TextField(mapProperties.getMapName().substring(0, len<13?len:13), 1, 13);
			buttonSave = new Button("Tallenna", 1.25f);
			buttonCancel = new Button("Peruuta", 1.25f);
			labelTip = new Label("Saman niminen löytyi. Tallennetaan päälle...", 0.8f);
			textName.setPosRel(0.5f, 0.55f);
			buttonSave.setPosRel(0.5f, 0.46f);
			buttonCancel.setPosRel(0.5f, 0.38f);
			// Hidden until update finds an existing file with the typed name.
			labelTip.setPosRel(0.5f, 0.25f);
			labelTip.setVisible(false);
			
			Container container = new Container();
			container.attachComponent(textName);
			container.attachComponent(buttonSave);
			container.attachComponent(buttonCancel);
			container.attachComponent(labelTip);
			this.attachComponent(container);
		}
		
		/**
		 * Runs each time the menu opens this dialog. Once any save or load has been clicked, the
		 * last file name takes precedence over the map name.
		 */
		public void onActivation()
		{
			// Jos aikaisempaa tallennusta ei löydy, käytä mapPropertiesin nimeä
			textName.setText(lastFilenameUsed.equals("__NO_LAST_NAME__") ? mapProperties.getMapName() : lastFilenameUsed);
		}
		
	  public void update(float fTpf)
	  {
	  	super.update(fTpf);
	  	
	  	if(Timer.getTimer().getTimeInSeconds() > (lastCheck + 0.1f))
	  	{
				// Existence is checked as the typed name plus .lev, relative to the working
				// directory. The label is only a hint and does not block saving.
				File file = new File(textName.getText() + ".lev");
				
				labelTip.setVisible(file.exists());
	  	}
	  }
	  
	  public void onMouseClick(int button, boolean pushed)
	  {
			super.onMouseClick(button, pushed);
			if(buttonSave.isMouseOver() && properClick)
			{
				// Stored before the write, so the next save or load dialog offers this name even
				// if the write fails.
				lastFilenameUsed = textName.getText();
				// A file that can't be written keeps the dialog open.
				if (!saveToFile(lastFilenameUsed)) return;
				paused = false;
				currentGuiHandler = gameGuiH;
			}
			
			// Cancel returns to editing without touching the file or lastFilenameUsed.
			if(buttonCancel.isMouseOver() && properClick)
			{
				paused = false;
				currentGuiHandler = gameGuiH;
			}
		}
	}
	
	/**
	 * Load dialog whose load button follows whether the file named in the field plus .lev exists.
	 */
	class LoadMapGuiHandler extends GuiHandler
	{
    TextField textName;
    Button buttonLoad, buttonCancel;
    
    float lastCheck = 0;
    
	  public LoadMapGuiHandler()
	  {
			// Starts from the map name with loading disabled. onActivation replaces the text with
			// <nimi> or the last file name whenever the menu opens the dialog.
			textName = new TextField(mapProperties.getMapName(), 1, 13);
			buttonLoad = new Button("Lataa", 1.25f);
			buttonCancel = new Button("Peruuta", 1.25f);
			textName.setPosRel(0.5f, 0.55f);
			buttonLoad.setPosRel(0.5f, 0.46f);
			buttonCancel.setPosRel(0.5f, 0.38f);
			
			buttonLoad.setEnabled(false);
			
			Container container = new Container();
			container.attachComponent(textName);
			container.attachComponent(buttonLoad);
			container.attachComponent(buttonCancel);
			this.attachComponent(container);
		}
		
		public void onActivation()
		{
			textName.setText(lastFilenameUsed.equals("__NO_LAST_NAME__") ? "<nimi>" : lastFilenameUsed);
		}
		
	  public void update(float fTpf)
	  {
	  	super.update(fTpf);
	  	
	  	if(Timer.getTimer().getTimeInSeconds() > (lastCheck + 0.1f))
	  	{
				File file = new File(textName.getText() + ".lev");
				
				// The button's enabled state follows whether the named file is present on disk.
				buttonLoad.setEnabled(file.exists());
	  	}
	  }
	  
	  public void onMouseClick(int button, boolean pushed)
	  {
			super.onMouseClick(button, pushed);
			if(buttonLoad.isMouseOver() && properClick)
			{
				// Recorded before loading, so a name that fails to load is still offered next
				// time.
				lastFilenameUsed = textName.getText();
				// A file that can't be read keeps the dialog open and the map as it was.
				if (!loadFromFile(lastFilenameUsed)) return;
				paused = false;
				currentGuiHandler = gameGuiH;
			}
			
			if(buttonCancel.isMouseOver() && properClick)
			{
				// Cancel leaves the map and lastFilenameUsed unchanged.
				paused = false;
				currentGuiHandler = gameGuiH;
			}
		}
	}  
	
	/**
	 * Map properties screen opened by F2. It has editable name, author, gravity, poi maximum
	 * speed, poi elasticity, game mode and time, plus read-only counts of pois, hearts and skulls.
	 */
	class MapPropGuiHandler extends GuiHandler
	{
		TextField gravity, poiMaxSpeed, author, mapName, time, poiElasticity;
		SelectionButton selectionGameMode;
		Label labelPoiCount, labelHeartCount, labelSkullCount;
		
	  public MapPropGuiHandler()
	  {
	  	
	  	// Luo ensisijaiset tekstikenttät ja niiden labelit
	  	
	  	mapName = new TextField(mapProperties.getMapName(), 1, 20, false);
	  	
	  	// The last TextField argument is false for the two fields read with getText and true for
	  	// the four numeric fields read with getValue in onDeactivation.
	  	author = new TextField(mapProperties.getAuthor(), 1, 20, false);

	  	gravity = new TextField(String.valueOf(mapProperties.getGravity()), 
	  													1, 10, true);
	  	
	  	poiMaxSpeed = new TextField(String.valueOf(mapProperties.getPoiMaxSpeed()), 
	  													1, 10, true);
	  	
	  	poiElasticity = new TextField(String.valueOf(mapProperties.getPoiElasticity()), 
	  													1, 10, true);
			
			// Game mode choices come from MapProperties.GAME_MODES. Selection 0 holds until
			// afterLoad sets the loaded mode.
			selectionGameMode = new SelectionButton(MapProperties.GAME_MODES, 1, 0);
			
			time = new TextField(String.valueOf(mapProperties.getGameTime()), 
														1, 10, true);
			
			Label labelMapName, labelAuthor, labelGravity, labelPoiMaxSpeed,
							labelPoiElasticity, labelGameMode, labelGameTime;
			
			labelMapName = new Label("kentän nimi", 1);
			labelAuthor = new Label("tekijä", 1);
			labelGravity = new Label("painovoima", 1);
			labelPoiMaxSpeed = new Label("poiden maxnopeus", 1);
			labelPoiElasticity = new Label("poiden kimmoisuus", 1);
			labelGameMode = new Label("pelimoodi", 1);
			labelGameTime = new Label("aika", 1);
			
			// Kartan objektien määrä
			labelPoiCount = new Label("", 0.8f, 17);
			labelHeartCount = new Label("", 0.8f, 17);
			labelSkullCount = new Label("", 0.8f, 17);
			
			// Counts are filled once here, so the labels are not empty before the first
			// onActivation.
			updateCountStats();
			
			
			mapName.setPosRel(0.7f, 0.7f);
			author.setPosRel(0.7f, 0.65f);
			gravity.setPosRel(0.6f, 0.6f);
			poiMaxSpeed.setPosRel(0.6f, 0.55f);
			poiElasticity.setPosRel(0.6f, 0.5f);
			selectionGameMode.setPosRel(0.6f, 0.45f);
			time.setPosRel(0.6f, 0.4f);
			
			labelMapName.setPosRel(0.35f, 0.7f);
			labelAuthor.setPosRel(0.35f, 0.65f);
			labelGravity.setPosRel(0.35f, 0.6f);
			labelPoiMaxSpeed.setPosRel(0.30f, 0.55f);
			labelPoiElasticity.setPosRel(0.30f, 0.50f);
			labelGameMode.setPosRel(0.35f, 0.45f);
			labelGameTime.setPosRel(0.35f, 0.4f);
			
			labelPoiCount.setPosRel(0.2f, 0.2f);
			labelHeartCount.setPosRel(0.2f, 0.15f);
			labelSkullCount.setPosRel(0.2f, 0.1f);

			Container container = new Container();
			container.attachComponent(mapName);
			container.attachComponent(author);
			container.attachComponent(gravity);
			container.attachComponent(poiMaxSpeed);
			container.attachComponent(poiElasticity);
			container.attachComponent(selectionGameMode);
			container.attachComponent(time);
			
			container.attachComponent(labelMapName);
			container.attachComponent(labelAuthor);
			container.attachComponent(labelGravity);
			container.attachComponent(labelPoiMaxSpeed);
			container.attachComponent(labelPoiElasticity);
			container.attachComponent(labelGameMode);
			container.attachComponent(labelGameTime);
			
			container.attachComponent(labelPoiCount);
			container.attachComponent(labelHeartCount);
			container.attachComponent(labelSkullCount);
			
			this.attachComponent(container);
		}
		
		/**
		 * Copies the newly loaded mapProperties into every editable field, so leaving the screen
		 * afterwards does not overwrite the loaded values with stale text.
		 */
		public void afterLoad()
		{
			author.setText(mapProperties.getAuthor());
			mapName.setText(mapProperties.getMapName());
			gravity.setText(String.valueOf(mapProperties.getGravity()));
			poiMaxSpeed.setText(String.valueOf(mapProperties.getPoiMaxSpeed()));
			poiElasticity.setText(String.valueOf(mapProperties.getPoiElasticity()));
			selectionGameMode.setCurrentSelection(mapProperties.getGameMode());
			time.setText(String.valueOf(mapProperties.getGameTime()));
		}

		public void onActivation()
		{
			updateCountStats();
		}
		
		/**
		 * Writes every field into mapProperties first. It then pushes gravity to Gravity and speed
		 * and elasticity to poiHandler by reading them back from mapProperties, so the simulation
		 * uses the values as the setters stored them.
		 */
		public void onDeactivation()
		{
			mapProperties.setAuthor(author.getText());
			mapProperties.setMapName(mapName.getText());
			mapProperties.setGravity(gravity.getValue());
			mapProperties.setPoiMaxSpeed(poiMaxSpeed.getValue());
			mapProperties.setPoiElasticity(poiElasticity.getValue());
			mapProperties.setGameMode(selectionGameMode.getCurrentSelection());
			mapProperties.setGameTime(time.getValue());
			
			Gravity.setGravity(mapProperties.getGravity());
			
			poiHandler.setMaxSpeed(mapProperties.getPoiMaxSpeed());
			poiHandler.setElasticity(mapProperties.getPoiElasticity());
		}
		
		/**
		 * Hearts and skulls are told apart by class among the bonus node's children, and other
		 * bonus types are not counted. The poi count is simply the child count of the poi node.
		 * For example, 5 pois, 3 hearts and 1 skull give labels ending in 5, 3 and 1.
		 */
		public void updateCountStats()
		{
			int poiCount = 0, heartCount = 0, skullCount = 0;
			Node parent = bonusHandler.getEntityParentNode();
			
			for(int i=0; i<parent.getQuantity(); i++)
				if(parent.getChild(i) instanceof HeartEntity)
					heartCount += 1;
				else if(parent.getChild(i) instanceof SkullEntity)
					skullCount += 1;

			parent = poiHandler.getEntityParentNode();
			
			for(int i=0; i<parent.getQuantity(); i++)
				poiCount += 1;
				
			labelPoiCount.setText("poita:      " + poiCount);
			labelHeartCount.setText("sydämiä:    " + heartCount);
			labelSkullCount.setText("pääkalloja: " + skullCount);
		}
	}
	
	/**
	 * Static key reference shown by F1: fourteen labels in one column, 0.04 apart from 0.78 down
	 * to 0.26.
	 */
	class HelpGuiHandler extends GuiHandler
	{
		public HelpGuiHandler()
		{  	
	  	Label	labelShowObjects = new Label("hRulla/nuolet=valitseTyökalu", 0.85f),
	  				labelPlaceObject = new Label("hVasen=käytäTyökalua", 0.85f),
	  				labelShowProperties = new Label("space=asetettavanObjektinArvot", 0.85f),
	  				labelPlaySimulation = new Label("enter=simuloi/pysäytä", 0.85f),
	  				labelResetBonuses = new Label("backSpace=palautaBonukset", 0.85f),
	  				labelMapProperties = new Label("F2=kentänTiedot", 0.85f),
	  				labelCenterMouse = new Label("Z=kunnonMuokkausTila", 0.85f),
	  				labelBoostMouse = new Label("X/hKeski=buustaaHiirtä", 0.85f),
	  				labelStopMouse = new Label("C/hOikea=äläLiikutaKameraa", 0.85f),
	  				labelBackPath = new Label("V=piirräSinistäViivaa", 0.85f),
	  				labelChangeSize = new Label("+/-=muutaTyökalunKokoa", 0.85f),
						labelChangePathSize = new Label("PGUP/PGDN=zoomaaViivojenKokoaVäliaik.", 0.85f),
						labelResetPathSize = new Label("Home=viivatNormaaliinMittoihin", 0.85f),
						labelApplyPathSize = new Label("LCTRL+End=asetaZoomiPysyvästi", 0.85f);
	  	labelShowObjects.setPosRel(0.5f, 0.78f);
	  	labelPlaceObject.setPosRel(0.5f, 0.74f);
			labelShowProperties.setPosRel(0.5f, 0.7f);
			labelPlaySimulation.setPosRel(0.5f, 0.66f);
			labelResetBonuses.setPosRel(0.5f, 0.62f);
			labelMapProperties.setPosRel(0.5f, 0.58f);
			labelCenterMouse.setPosRel(0.5f, 0.54f);
	  	labelBoostMouse.setPosRel(0.5f, 0.5f);
	  	labelStopMouse.setPosRel(0.5f, 0.46f);
	  	labelBackPath.setPosRel(0.5f, 0.42f);
	  	labelChangeSize.setPosRel(0.5f, 0.38f);
	  	labelChangePathSize.setPosRel(0.5f, 0.34f);
	  	labelResetPathSize.setPosRel(0.5f, 0.30f);
	  	labelApplyPathSize.setPosRel(0.5f, 0.26f);
			
			// Koostus
			Container container= new Container();
			container.attachComponent(labelShowObjects);
			container.attachComponent(labelPlaceObject);
			container.attachComponent(labelShowProperties);
			container.attachComponent(labelPlaySimulation);
			container.attachComponent(labelResetBonuses);
			container.attachComponent(labelMapProperties);
			container.attachComponent(labelCenterMouse);
			container.attachComponent(labelBoostMouse);
			container.attachComponent(labelStopMouse);
			container.attachComponent(labelBackPath);
			container.attachComponent(labelChangeSize);
			container.attachComponent(labelChangePathSize);
			container.attachComponent(labelResetPathSize);
			container.attachComponent(labelApplyPathSize);
			
			this.attachComponent(container);
		}
	}

	/**
	 * Tool properties screen toggled by Space. It shows the stats panel of the selected placer
	 * inside statsContainer, with a reset button at the bottom.
	 */
	class PropertiesGuiHandler extends GuiHandler
	{
	  protected Button buttonResetDefaults = null;
    /**
     * One panel per placer kind. currentEntityStats is the panel last chosen.
     */
    protected EntityStats currentEntityStats, poiStats, heartStats, skullStats,
    											suckerStats, repellerStats, killerStats;
  	protected Container statsContainer;
		
	  public PropertiesGuiHandler()
	  {
	  	buttonResetDefaults = new Button("palauta oletukset", 0.9f);
	  	buttonResetDefaults.setPosRel(0.5f, 0.08f);
	  	
	  	statsContainer = new Container();
	  	
	  	this.attachComponent(statsContainer);
	  	this.attachComponent(buttonResetDefaults);
			
			poiStats = new PoiStats();
			heartStats = new HeartStats();
			skullStats = new SkullStats();
			suckerStats = new SuckerStats();
			repellerStats = new RepellerStats();
			killerStats = new KillerStats();
			
			
			// Starting panel, so currentEntityStats is not null before onActivation first picks
			// one.
			currentEntityStats = suckerStats;
		}
		
		/**
		 * Empties statsContainer, then attaches the panel matching the current tool, building its
		 * GUI on the first getGui. For the mover, the remover or any other tool, nothing is
		 * attached and currentEntityStats keeps its previous panel.
		 */
		public void onActivation()
		{
				statsContainer.detachAll();
				if (toolHandler.getCurrentToolName()==ToolPlacerPoi.GetToolName()) 
				{
	    		currentEntityStats = poiStats;
					statsContainer.attachComponent(currentEntityStats.getGui());
				} 
				else if (toolHandler.getCurrentToolName()==ToolPlacerHeart.GetToolName()) 
				{
	    		currentEntityStats = heartStats;
					statsContainer.attachComponent(currentEntityStats.getGui());
				} 
				else if (toolHandler.getCurrentToolName()==ToolPlacerSkull.GetToolName()) 
				{
	    		currentEntityStats = skullStats;
					statsContainer.attachComponent(currentEntityStats.getGui());
				} 
				else if (toolHandler.getCurrentToolName()==ToolPlacerSucker.GetToolName()) 
				{
	    		currentEntityStats = suckerStats;
					statsContainer.attachComponent(currentEntityStats.getGui());
				} 
				else if (toolHandler.getCurrentToolName()==ToolPlacerRepeller.GetToolName()) 
				{
	    		currentEntityStats = repellerStats;
					statsContainer.attachComponent(currentEntityStats.getGui());
				} 
				else if (toolHandler.getCurrentToolName()==ToolPlacerKiller.GetToolName()) 
				{
	    		currentEntityStats = killerStats;
					statsContainer.attachComponent(currentEntityStats.getGui());
				} 
		}
		
		/**
		 * Flushes the panel only when a placer is selected. With the mover or remover,
		 * currentEntityStats may still point at an earlier tool's panel.
		 */
		public void onDeactivation()
		{
			if (toolHandler.getCurrentToolName()==ToolPlacerPoi.GetToolName() ||
					toolHandler.getCurrentToolName()==ToolPlacerHeart.GetToolName() ||
					toolHandler.getCurrentToolName()==ToolPlacerSkull.GetToolName() ||
					toolHandler.getCurrentToolName()==ToolPlacerSucker.GetToolName() ||
					toolHandler.getCurrentToolName()==ToolPlacerRepeller.GetToolName() ||
					toolHandler.getCurrentToolName()==ToolPlacerKiller.GetToolName() )
			    currentEntityStats.onDeactivation();
		}
		
	  public void onMouseClick(int button, boolean pushed)
	  {
			super.onMouseClick(button, pushed);
			// properClick was set by the super call just above.
			if(buttonResetDefaults.isMouseOver() && properClick)
			{
				// Resets the panel that was last shown, built first if it never was.
				currentEntityStats.getGui();
				currentEntityStats.setDefaults();
			}
	  }
	}

	/**
	 * Base of the per-tool panels. createGui builds the fields and container on the first getGui,
	 * setDefaults resets the placer and mirrors it into the fields, and onDeactivation copies the
	 * fields back into the placer. A subclass overriding createGui must call super.createGui and
	 * assign container; otherwise getGui rebuilds on every call or returns null.
	 */
	abstract class EntityStats 
	{
		protected Container container;
		protected boolean isGuiReady = false;
		
		/**
		 * Needs the GUI built first, because it writes into fields created by createGui.
		 */
		public abstract void setDefaults();
		/**
		 * Reads every field back into the owning placer, so the GUI must exist when it is called.
		 */
		public abstract void onDeactivation();
		protected void createGui() { isGuiReady = true; };
		/**
		 * Builds at most once: after the first call isGuiReady stays true and the same container
		 * is returned.
		 */
		public Container getGui() {
			if (!isGuiReady) createGui(); // Lazy creation
			return container;
		}
	}
	
	/**
	 * Poi placer panel with name, mass, size and RGBA overlay colour fields.
	 */
	class PoiStats extends EntityStats
	{
		protected TextField name, mass, size, colorR, colorG, colorB, colorA;
		
		PoiStats() { super(); }
		
		/**
		 * Resets the placer first, then copies its values into the fields so the panel shows what
		 * the placer now holds. The empty-string prefix turns each value into text.
		 */
		public void setDefaults() {
			poiPlacer.setDefaults();
			name.setText(""+poiPlacer.getName());
      mass.setText(""+poiPlacer.getMass());
      size.setText(""+poiPlacer.getRadius());
      colorR.setText(""+poiPlacer.getOverlayColor().r);
      colorG.setText(""+poiPlacer.getOverlayColor().g);
      colorB.setText(""+poiPlacer.getOverlayColor().b);
      colorA.setText(""+poiPlacer.getOverlayColor().a);
		}

		/**
		 * Fields are seeded from the placer's values when the panel is first built. Later they
		 * change only through setDefaults or typing.
		 */
		public void createGui() {
      super.createGui();
			
      name = new TextField(""+poiPlacer.getName(), 1, 16, false);
      mass = new TextField(""+poiPlacer.getMass(), 1, 10, true);
      size = new TextField(""+poiPlacer.getRadius(), 1, 10, true);
      colorR = new TextField(""+poiPlacer.getOverlayColor().r, 1, 10, true);
      colorG = new TextField(""+poiPlacer.getOverlayColor().g, 1, 10, true);
      colorB = new TextField(""+poiPlacer.getOverlayColor().b, 1, 10, true);
      colorA = new TextField(""+poiPlacer.getOverlayColor().a, 1, 10, true);
    					
			Label labelName, labelMass, labelSize, labelR, labelG, labelB, labelA;
			
			labelName = new Label("nimi", 1);
			labelMass = new Label("massa", 1);
			labelSize = new Label("koko", 1);
			labelR = new Label("väriR", 1);
			labelG = new Label("väriG", 1);
			labelB = new Label("väriB", 1);
			labelA = new Label("väriA", 1);
									
			name.setPosRel(0.66f, 0.7f);
			mass.setPosRel(0.6f, 0.65f);
			size.setPosRel(0.6f, 0.6f);
			colorR.setPosRel(0.6f, 0.55f);
			colorG.setPosRel(0.6f, 0.5f);
			colorB.setPosRel(0.6f, 0.45f);
      colorA.setPosRel(0.6f, 0.4f);

      labelName.setPosRel(0.4f, 0.7f);
			labelMass.setPosRel(0.4f, 0.65f);
			labelSize.setPosRel(0.4f, 0.6f);
			labelR.setPosRel(0.4f, 0.55f);
			labelG.setPosRel(0.4f, 0.5f);
			labelB.setPosRel(0.4f, 0.45f);
			labelA.setPosRel(0.4f, 0.4f);

			// Käytä lopuksi kaikkee matskua tuolta ylhäältä
			container = new Container();
			container.attachComponent(name);
			container.attachComponent(mass);
			container.attachComponent(size);
			container.attachComponent(colorR);
			container.attachComponent(colorG);
			container.attachComponent(colorB);
			container.attachComponent(colorA);
			
      container.attachComponent(labelName);
			container.attachComponent(labelMass);
			container.attachComponent(labelSize);
			container.attachComponent(labelR);
			container.attachComponent(labelG);
			container.attachComponent(labelB);
			container.attachComponent(labelA);
		}
	  
		// Käyttäjän syötteiden hakemuksia
	  public void onDeactivation() {
      // Numeric fields are read with getValue, and the colour is rebuilt as a new ColorRGBA from
      // the four components, for example 1, 0, 0, 1 for opaque red.
      poiPlacer.setName(name.getText());
      poiPlacer.setRadius(size.getValue());
      poiPlacer.setMass(mass.getValue());
      poiPlacer.setOverlayColor(new ColorRGBA(colorR.getValue(), 
																							colorG.getValue(), 
																							colorB.getValue(), 
																							colorA.getValue()));
		}
	}

	/**
	 * Heart placer panel with only name and size.
	 */
	class HeartStats extends EntityStats
	{
		protected TextField name, size;

		HeartStats() { super(); }
		
		/**
		 * Same order as the poi panel: reset the placer, then mirror it into the fields.
		 */
		public void setDefaults() {
      heartPlacer.setDefaults();
      name.setText(""+heartPlacer.getName());
      size.setText(""+heartPlacer.getRadius());
		}

		/**
		 * Two rows placed lower on screen than the poi panel's seven.
		 */
		public void createGui() {
      super.createGui();
			
      name = new TextField(""+heartPlacer.getName(), 1, 16, false);
      size = new TextField(""+heartPlacer.getRadius(), 1, 10, true);
    					
			Label labelName, labelSize;
			labelName = new Label("nimi", 1);
			labelSize = new Label("koko", 1);
									
			name.setPosRel(0.66f, 0.55f);
			size.setPosRel(0.6f, 0.5f);
      labelName.setPosRel(0.4f, 0.55f);
			labelSize.setPosRel(0.4f, 0.5f);

			// Käytä lopuksi kaikkee matskua tuolta ylhäältä
			container = new Container();
			container.attachComponent(name);
			container.attachComponent(size);
			
      container.attachComponent(labelName);
			container.attachComponent(labelSize);
		}
	  
		// Käyttäjän syötteiden hakemuksia
	  public void onDeactivation() {
      // The size text goes back as the heart placer's radius.
      heartPlacer.setName(name.getText());
      heartPlacer.setRadius(size.getValue());
		}
	}
	/**
	 * Skull placer panel, laid out and synced like the heart panel but bound to skullPlacer.
	 */
	class SkullStats extends EntityStats
	{
		protected TextField name, size;

		SkullStats() { super(); }
		
		/**
		 * Resets skullPlacer, then shows its name and radius.
		 */
		public void setDefaults() {
      skullPlacer.setDefaults();
      name.setText(""+skullPlacer.getName());
      size.setText(""+skullPlacer.getRadius());
		}

		public void createGui() {
      super.createGui();
			
      name = new TextField(""+skullPlacer.getName(), 1, 16, false);
      size = new TextField(""+skullPlacer.getRadius(), 1, 10, true);
    					
			Label labelName, labelSize;
			labelName = new Label("nimi", 1);
			labelSize = new Label("koko", 1);
									
			name.setPosRel(0.66f, 0.55f);
			size.setPosRel(0.6f, 0.5f);
      labelName.setPosRel(0.4f, 0.55f);
			labelSize.setPosRel(0.4f, 0.5f);

			// Käytä lopuksi kaikkee matskua tuolta ylhäältä
			container = new Container();
			container.attachComponent(name);
			container.attachComponent(size);
			
      container.attachComponent(labelName);
			container.attachComponent(labelSize);
		}
	  
		// Käyttäjän syötteiden hakemuksia
	  public void onDeactivation() {
      // Writes name and radius back into skullPlacer.
      skullPlacer.setName(name.getText());
      skullPlacer.setRadius(size.getValue());
		}
	}

	/**
	 * Sucker placer panel with name, size, colour, and the point-force strength with four
	 * attenuation terms.
	 */
	class SuckerStats extends EntityStats
	{
		protected TextField name, size, colorR, colorG, colorB, colorA, strength, linear, invLinear, quad, invQuad;
		
		SuckerStats() { super(); }
		
		public void setDefaults() {
      suckerPlacer.setDefaults();
      // The PointForce is fetched after setDefaults, so the force fields show the reset values.
      PointForce pf = suckerPlacer.getPointForce();
      name.setText(""+suckerPlacer.getName());
      size.setText(""+suckerPlacer.getRadius());
      colorR.setText(""+suckerPlacer.getOverlayColor().r);
      colorG.setText(""+suckerPlacer.getOverlayColor().g);
      colorB.setText(""+suckerPlacer.getOverlayColor().b);
      colorA.setText(""+suckerPlacer.getOverlayColor().a);
      strength.setText(""+pf.getStrength());
      linear.setText(""+pf.getLinearAttenuation());
      quad.setText(""+pf.getQuadraticAttenuation());
      invLinear.setText(""+pf.getInvLinearAttenuation());
      invQuad.setText(""+pf.getInvQuadraticAttenuation());
		}

		public void createGui() {
      super.createGui();
			
      // Force values are read from the placer's PointForce when the panel is built.
      PointForce pf = suckerPlacer.getPointForce();
      name = new TextField(""+suckerPlacer.getName(), 1, 16, false);
      size = new TextField(""+suckerPlacer.getRadius(), 1, 10, true);
      colorR = new TextField(""+suckerPlacer.getOverlayColor().r, 1, 10, true);
      colorG = new TextField(""+suckerPlacer.getOverlayColor().g, 1, 10, true);
      colorB = new TextField(""+suckerPlacer.getOverlayColor().b, 1, 10, true);
      colorA = new TextField(""+suckerPlacer.getOverlayColor().a, 1, 10, true);
      
      strength = new TextField(""+pf.getStrength(), 1, 10, true);
      linear = new TextField(""+pf.getLinearAttenuation(), 1, 10, true);
      quad = new TextField(""+pf.getQuadraticAttenuation(), 1, 10, true);
      invLinear = new TextField(""+pf.getInvLinearAttenuation(), 1, 10, true);
      invQuad = new TextField(""+pf.getInvQuadraticAttenuation(), 1, 10, true);
      
      
			Label labelName, labelSize, labelR, labelG, labelB, labelA, labelStrength, labelLinear, labelQuad, labelInvLinear, labelInvQuad;
			
			labelName = new Label("nimi", 1);
			labelSize = new Label("koko", 1);
			labelR = new Label("väriR", 1);
			labelG = new Label("väriG", 1);
			labelB = new Label("väriB", 1);
			labelA = new Label("väriA", 1);
      labelStrength = new Label("voima", 1);
			labelLinear = new Label("lin.att.", 1);
			labelQuad = new Label("quad.att.", 1);
			labelInvLinear = new Label("lin.inv.", 1);
			labelInvQuad = new Label("quad.inv.", 1);
									
			// Rows run from 0.75 down to 0.25 in steps of 0.05, with labels at x 0.4 and fields at
			// x 0.6; the name field sits slightly right at 0.66.
			name.setPosRel(0.66f, 0.75f);
			size.setPosRel(0.6f, 0.7f);
			colorR.setPosRel(0.6f, 0.65f);
			colorG.setPosRel(0.6f, 0.6f);
			colorB.setPosRel(0.6f, 0.55f);
      colorA.setPosRel(0.6f, 0.5f);
			strength.setPosRel(0.6f, 0.45f);
			linear.setPosRel(0.6f, 0.4f);
			quad.setPosRel(0.6f, 0.35f);
			invLinear.setPosRel(0.6f, 0.3f);
			invQuad.setPosRel(0.6f, 0.25f);
      
      labelName.setPosRel(0.4f, 0.75f);
			labelSize.setPosRel(0.4f, 0.7f);
			labelR.setPosRel(0.4f, 0.65f);
			labelG.setPosRel(0.4f, 0.6f);
			labelB.setPosRel(0.4f, 0.55f);
			labelA.setPosRel(0.4f, 0.5f);
			labelStrength.setPosRel(0.4f, 0.45f);
			labelLinear.setPosRel(0.4f, 0.4f);
			labelQuad.setPosRel(0.4f, 0.35f);
			labelInvLinear.setPosRel(0.4f, 0.3f);
			labelInvQuad.setPosRel(0.4f, 0.25f);

			// Käytä lopuksi kaikkee matskua tuolta ylhäältä
			container = new Container();
			container.attachComponent(name);
			container.attachComponent(size);
			container.attachComponent(colorR);
			container.attachComponent(colorG);
			container.attachComponent(colorB);
			container.attachComponent(colorA);
			container.attachComponent(strength);
			container.attachComponent(linear);
			container.attachComponent(quad);
			container.attachComponent(invLinear);
			container.attachComponent(invQuad);
			
      container.attachComponent(labelName);
			container.attachComponent(labelSize);
			container.attachComponent(labelR);
			container.attachComponent(labelG);
			container.attachComponent(labelB);
			container.attachComponent(labelA);
			container.attachComponent(labelStrength);
			container.attachComponent(labelLinear);
			container.attachComponent(labelQuad);
			container.attachComponent(labelInvLinear);
			container.attachComponent(labelInvQuad);
		}
	  
		// Käyttäjän syötteiden hakemuksia
	  public void onDeactivation() {
      // Attenuations are passed in the order linear, quadratic, inverse linear, inverse quadratic,
      // which differs from the order the fields are declared in.
      suckerPlacer.setName(name.getText());
      suckerPlacer.setRadius(size.getValue());
      suckerPlacer.setOverlayColor(new ColorRGBA(colorR.getValue(), 
          colorG.getValue(), 
          colorB.getValue(), 
          colorA.getValue()));
      suckerPlacer.setForceStrength(strength.getValue());
      suckerPlacer.setForceAttenuations(linear.getValue(), quad.getValue(), 
          invLinear.getValue(), invQuad.getValue());
		}
	}

	/**
	 * Repeller placer panel, identical in fields and layout to the sucker panel but bound to
	 * repellerPlacer.
	 */
	class RepellerStats extends EntityStats
	{
		protected TextField name, size, colorR, colorG, colorB, colorA, strength, linear, invLinear, quad, invQuad;
		
		RepellerStats() { super(); }
		
		public void setDefaults() {
      repellerPlacer.setDefaults();
      // Read after resetting, so the strength and attenuation fields show the defaults.
      PointForce pf = repellerPlacer.getPointForce();
      name.setText(""+repellerPlacer.getName());
      size.setText(""+repellerPlacer.getRadius());
      colorR.setText(""+repellerPlacer.getOverlayColor().r);
      colorG.setText(""+repellerPlacer.getOverlayColor().g);
      colorB.setText(""+repellerPlacer.getOverlayColor().b);
      colorA.setText(""+repellerPlacer.getOverlayColor().a);
      strength.setText(""+pf.getStrength());
      linear.setText(""+pf.getLinearAttenuation());
      quad.setText(""+pf.getQuadraticAttenuation());
      invLinear.setText(""+pf.getInvLinearAttenuation());
      invQuad.setText(""+pf.getInvQuadraticAttenuation());
		}

		public void createGui() {
      super.createGui();
			
      // Force fields are seeded from the repeller's PointForce at build time.
      PointForce pf = repellerPlacer.getPointForce();
      name = new TextField(""+repellerPlacer.getName(), 1, 16, false);
      size = new TextField(""+repellerPlacer.getRadius(), 1, 10, true);
      colorR = new TextField(""+repellerPlacer.getOverlayColor().r, 1, 10, true);
      colorG = new TextField(""+repellerPlacer.getOverlayColor().g, 1, 10, true);
      colorB = new TextField(""+repellerPlacer.getOverlayColor().b, 1, 10, true);
      colorA = new TextField(""+repellerPlacer.getOverlayColor().a, 1, 10, true);
      
      strength = new TextField(""+pf.getStrength(), 1, 10, true);
      linear = new TextField(""+pf.getLinearAttenuation(), 1, 10, true);
      quad = new TextField(""+pf.getQuadraticAttenuation(), 1, 10, true);
      invLinear = new TextField(""+pf.getInvLinearAttenuation(), 1, 10, true);
      invQuad = new TextField(""+pf.getInvQuadraticAttenuation(), 1, 10, true);
      
      
			Label labelName, labelSize, labelR, labelG, labelB, labelA, labelStrength, labelLinear, labelQuad, labelInvLinear, labelInvQuad;
			
			labelName = new Label("nimi", 1);
			labelSize = new Label("koko", 1);
			labelR = new Label("väriR", 1);
			labelG = new Label("väriG", 1);
			labelB = new Label("väriB", 1);
			labelA = new Label("väriA", 1);
      labelStrength = new Label("voima", 1);
			labelLinear = new Label("lin.att.", 1);
			labelQuad = new Label("quad.att.", 1);
			labelInvLinear = new Label("lin.inv.", 1);
			labelInvQuad = new Label("quad.inv.", 1);
									
			name.setPosRel(0.66f, 0.75f);
			size.setPosRel(0.6f, 0.7f);
			colorR.setPosRel(0.6f, 0.65f);
			colorG.setPosRel(0.6f, 0.6f);
			colorB.setPosRel(0.6f, 0.55f);
      colorA.setPosRel(0.6f, 0.5f);
			strength.setPosRel(0.6f, 0.45f);
			linear.setPosRel(0.6f, 0.4f);
			quad.setPosRel(0.6f, 0.35f);
			invLinear.setPosRel(0.6f, 0.3f);
			invQuad.setPosRel(0.6f, 0.25f);
      
      labelName.setPosRel(0.4f, 0.75f);
			labelSize.setPosRel(0.4f, 0.7f);
			labelR.setPosRel(0.4f, 0.65f);
			labelG.setPosRel(0.4f, 0.6f);
			labelB.setPosRel(0.4f, 0.55f);
			labelA.setPosRel(0.4f, 0.5f);
			labelStrength.setPosRel(0.4f, 0.45f);
			labelLinear.setPosRel(0.4f, 0.4f);
			labelQuad.setPosRel(0.4f, 0.35f);
			labelInvLinear.setPosRel(0.4f, 0.3f);
			labelInvQuad.setPosRel(0.4f, 0.25f);

			// Käytä lopuksi kaikkee matskua tuolta ylhäältä
			container = new Container();
			container.attachComponent(name);
			container.attachComponent(size);
			container.attachComponent(colorR);
			container.attachComponent(colorG);
			container.attachComponent(colorB);
			container.attachComponent(colorA);
			container.attachComponent(strength);
			container.attachComponent(linear);
			container.attachComponent(quad);
			container.attachComponent(invLinear);
			container.attachComponent(invQuad);
			
      container.attachComponent(labelName);
			container.attachComponent(labelSize);
			container.attachComponent(labelR);
			container.attachComponent(labelG);
			container.attachComponent(labelB);
			container.attachComponent(labelA);
			container.attachComponent(labelStrength);
			container.attachComponent(labelLinear);
			container.attachComponent(labelQuad);
			container.attachComponent(labelInvLinear);
			container.attachComponent(labelInvQuad);
		}
	  
		// Käyttäjän syötteiden hakemuksia
	  public void onDeactivation() {
      // Same write-back as the sucker panel, into repellerPlacer.
      repellerPlacer.setName(name.getText());
      repellerPlacer.setRadius(size.getValue());
      repellerPlacer.setOverlayColor(new ColorRGBA(colorR.getValue(), 
          colorG.getValue(), 
          colorB.getValue(), 
          colorA.getValue()));
      repellerPlacer.setForceStrength(strength.getValue());
      repellerPlacer.setForceAttenuations(linear.getValue(), quad.getValue(), 
          invLinear.getValue(), invQuad.getValue());

		}
	}
	
	/**
	 * Killer placer panel with name and size, following the heart panel's layout.
	 */
	class KillerStats extends EntityStats
	{
		protected TextField name, size;

		KillerStats() { super(); }
		
		/**
		 * Resets killerPlacer, then shows its name and radius.
		 */
		public void setDefaults() {
			killerPlacer.setDefaults();
      name.setText(""+killerPlacer.getName());
      size.setText(""+killerPlacer.getRadius());
		}

		public void createGui() {
      super.createGui();
			
      name = new TextField(""+killerPlacer.getName(), 1, 16, false);
      size = new TextField(""+killerPlacer.getRadius(), 1, 10, true);
    					
			Label labelName, labelSize;
			labelName = new Label("nimi", 1);
			labelSize = new Label("koko", 1);
									
			name.setPosRel(0.66f, 0.55f);
			size.setPosRel(0.6f, 0.5f);
      labelName.setPosRel(0.4f, 0.55f);
			labelSize.setPosRel(0.4f, 0.5f);

			// Käytä lopuksi kaikkee matskua tuolta ylhäältä
			container = new Container();
			container.attachComponent(name);
			container.attachComponent(size);
			
      container.attachComponent(labelName);
			container.attachComponent(labelSize);
		}
	  
		// Käyttäjän syötteiden hakemuksia
	  public void onDeactivation() {
			// Writes name and radius back into killerPlacer.
			killerPlacer.setName(name.getText());
			killerPlacer.setRadius(size.getValue());
		}
	}	
}
