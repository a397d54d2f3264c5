/*
 * Base for the level states: the constructor builds the path, camera and entity handlers on one
 * scene node, registers the entity handlers with the entity manager and binds the tools to them.
 * Each frame, updateDerived drives the camera, the tools and the entities unless the state is
 * paused. Loading replaces the handler fields with those from a SavableLevel and then calls
 * afterRead, which rebuilds the scene node, the manager, the forces and the tool bindings. Saving
 * bundles the same fields back into a SavableLevel.
 */
package poi.gamestates;

import com.jme.input.MouseInput;
import com.jme.math.Vector3f;
import com.jme.util.export.binary.BinaryExporter;
import com.jme.util.export.binary.BinaryImporter;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import poi.CameraHandler;
import poi.GameData;
import poi.MapProperties;
import poi.PathHandler;
import poi.SavableLevel;
import poi.Util;
import poi.gameentities.BasicEntityHandler;
import poi.gameentities.Entity;
import poi.gameentities.EntityManager;
import poi.gameentities.PoiHandler;
import poi.gameentities.RepellerEntity;
import poi.gameentities.SuckerEntity;
import poi.physics.Gravity;
import poi.tools.ToolHandler;

/**
 * Contains basic properties needed by all types of world (normal and editors also)
 */
public abstract class InGame extends PoiGameState{

	/**
	 * Updates every registered handler each frame; afterRead clears it and registers the current
	 * handler objects again.
	 */
	protected EntityManager entityManager = null;
	protected ToolHandler toolHandler = null;

	protected PathHandler pathHandler = null;
	protected CameraHandler camHandler = null;

	protected BasicEntityHandler bonusHandler = null;
	protected BasicEntityHandler forcefieldHandler = null;
	protected BasicEntityHandler killerHandler = null;
	protected BasicEntityHandler goalHandler = null;
	
	protected PoiHandler poiHandler = null;
		
	protected boolean paused = false;
	
	/**
	 * Default properties used until a level is loaded; the constructor reads the poi max speed and
	 * the gravity from them.
	 */
	protected MapProperties mapProperties = new MapProperties("<nimetön>", "<nimetön>", MapProperties.BONUS_HUNT, 15f,100f, 1.0001f, 0f);
	
	/**
	 * Initializes the entity handlers, the camera handler and the tools of the world.
	 */
	public InGame(){
		super(false);
		
		entityManager = new EntityManager();

		// Created before poiHandler, which needs its great path parent node.
		pathHandler = new PathHandler(sceneNode);
	
		camHandler = new CameraHandler(cam);
		
		bonusHandler = new BasicEntityHandler(sceneNode, GameData.isBonusBlending());
		forcefieldHandler = new BasicEntityHandler(sceneNode, GameData.isForceBlending());
		killerHandler = new BasicEntityHandler(sceneNode, GameData.isForceBlending());
		goalHandler = new BasicEntityHandler(sceneNode, true);
		// The path, bonus, killer and goal handlers must already exist because their parent nodes
		// are passed in; the forcefield node is not passed.
		poiHandler = new PoiHandler(sceneNode, pathHandler.getGreatPathParentNode(), bonusHandler.getEntityParentNode(), killerHandler.getEntityParentNode(), goalHandler.getEntityParentNode(), GameData.isPoiBlending());		
		poiHandler.setMaxSpeed(mapProperties.getPoiMaxSpeed());
		
		// Global gravity is registered as a common force for the pois, and its strength is then
		// taken from the map properties.
		poiHandler.addCommonForce(Gravity.globalGravity);
		Gravity.setGravity(mapProperties.getGravity());
		
		entityManager.addEntityHandler(killerHandler);
		entityManager.addEntityHandler(goalHandler);
		entityManager.addEntityHandler(bonusHandler);
		entityManager.addEntityHandler(forcefieldHandler);
		entityManager.addEntityHandler(poiHandler);
				
		toolHandler = new ToolHandler(rootNode);
		toolHandler.addBasicTools(pathHandler, poiHandler, bonusHandler, forcefieldHandler, killerHandler, goalHandler);
	}
	
	public void setPaused(boolean paused){
		this.paused = paused;
	}
	
	public boolean isPaused(){
		return this.paused;
	}
	
	@Override
	public void updateDerived(float tpf){
		// While paused, the camera, tools and entities stay frozen, but PoiGameState.update still
		// updates the GUI, light and background each frame.
		if (!paused){
			camHandler.update(mousePosWorld, tpf);
			toolHandler.update(mousePosWorld, MouseInput.get().isButtonDown(0), tpf);
			entityManager.update(tpf);
		}
	}
	
	/**
	 * Returns the location of the start (absolute coordinates in the mapfile) or 0, 0, 0 if not found
	 */
	public Vector3f findStartPos(){
		// Looks for a child named "start" among the goal handler's entities.
		if (goalHandler.getEntityParentNode().getChild("start") != null){
			return goalHandler.getEntityParentNode().getChild("start").getLocalTranslation();
		} else {
			return new Vector3f();
		}
	}
	/**
	 * Loads the level and attaches everything to the scenenode
	 * 
	 * @param levelnameURL - location of the level-file
	 * @return false if the level could not be read; the current level is then kept
	 */
	public boolean loadFromFile(URL levelnameURL){
		// If the import throws IOException, false is returned before any field is assigned, so the
		// current level stays intact.
		Util.SuperGC();
        SavableLevel savableLevel = null;
        try {
            savableLevel = (SavableLevel) BinaryImporter.getInstance().load(levelnameURL);

        } catch (IOException exc) {
            exc.printStackTrace();
            return false;
        }
        
        mapProperties = savableLevel.mapProp;
        // Handlers missing from the saved level are replaced with new, empty ones so that
        // afterRead never gets a null.
        pathHandler = savableLevel.pathH != null ? savableLevel.pathH : new PathHandler(sceneNode);
        bonusHandler = savableLevel.bonusH != null ? savableLevel.bonusH : new BasicEntityHandler(sceneNode, true);
        forcefieldHandler = savableLevel.forcefieldH != null ? savableLevel.forcefieldH : new BasicEntityHandler(sceneNode, true);
        // afterRead later passes the final path, bonus, killer and goal nodes to poiHandler again.
        poiHandler = savableLevel.poiH != null ? savableLevel.poiH : new PoiHandler(sceneNode, pathHandler.getGreatPathParentNode(), bonusHandler.getEntityParentNode(), killerHandler.getEntityParentNode(), goalHandler.getEntityParentNode(), false);
        killerHandler = savableLevel.killerH != null ? savableLevel.killerH : new BasicEntityHandler(sceneNode, true);
        goalHandler = savableLevel.goalH != null ? savableLevel.goalH : new BasicEntityHandler(sceneNode, true);
        
        afterRead();
        return true;
	}
	
	/**
	 * Loads the level and attaches everything to the scenenode
	 * 
	 * @param levelname - name of the level-file without the ending .lev, for example: "lev1"
	 * @return false if the level could not be read; the current level is then kept
	 */
	public boolean loadFromFile(String levelname){
		Util.SuperGC();
        SavableLevel savableLevel = null;
        try {
            // The name gets ".lev" appended and is resolved as a File path, so "lev1" reads
            // lev1.lev relative to the working directory.
            savableLevel = (SavableLevel) BinaryImporter.getInstance().load(new File(levelname+".lev"));

        } catch (IOException exc) {
            exc.printStackTrace();
            return false;
        }
        
        mapProperties = savableLevel.mapProp;
        pathHandler = savableLevel.pathH != null ? savableLevel.pathH : new PathHandler(sceneNode);
        bonusHandler = savableLevel.bonusH != null ? savableLevel.bonusH : new BasicEntityHandler(sceneNode, true);
        forcefieldHandler = savableLevel.forcefieldH != null ? savableLevel.forcefieldH : new BasicEntityHandler(sceneNode, true);
        poiHandler = savableLevel.poiH != null ? savableLevel.poiH : new PoiHandler(sceneNode, pathHandler.getGreatPathParentNode(), bonusHandler.getEntityParentNode(), killerHandler.getEntityParentNode(), goalHandler.getEntityParentNode(), false);
        killerHandler = savableLevel.killerH != null ? savableLevel.killerH : new BasicEntityHandler(sceneNode, true);
        goalHandler = savableLevel.goalH != null ? savableLevel.goalH : new BasicEntityHandler(sceneNode, true);
        
        afterRead();
        return true;
	}
	
	/**
	 * Saves the level to .lev -file, name given without ending
	 * @param levelname
	 * @return false if the file could not be written
	 */
	public boolean saveToFile(String levelname){
		// Bundles the properties and all seven handlers; loadFromFile reads them back from the
		// same fields.
		SavableLevel savableLevel = new SavableLevel(mapProperties, pathHandler, poiHandler, bonusHandler, forcefieldHandler, killerHandler, goalHandler);
		try {
            BinaryExporter.getInstance().save(savableLevel, new File(levelname+".lev"));

        } catch (IOException exc) {
            exc.printStackTrace();
            return false;
        }
        return true;
	}

	/**
	 * Called after level-reading to update some values from mapproperties
	 */
	public void afterRead(){
		
		//reappend pointlights
		sceneNode.detachAllChildren();
		// Detaching all children also removed the old light node, so a new one is created and
		// attached to sceneNode; PoiGameState.update then moves this new lightNode to the mouse.
		setLight();
		
        // Clears the old registrations first, so the manager updates only the handler objects of
        // the loaded level.
        entityManager.detachAll();
        entityManager.addEntityHandler(goalHandler);
        entityManager.addEntityHandler(killerHandler);
        entityManager.addEntityHandler(bonusHandler);
        entityManager.addEntityHandler(forcefieldHandler);
        entityManager.addEntityHandler(poiHandler);

        // Each handler reattaches its content to sceneNode with the current blending setting;
        // goals always blend.
        goalHandler.afterRead(sceneNode, true);
        killerHandler.afterRead(sceneNode, GameData.isForceBlending());
        pathHandler.afterRead(sceneNode);
        bonusHandler.afterRead(sceneNode, GameData.isBonusBlending());
        forcefieldHandler.afterRead(sceneNode, GameData.isForceBlending());
        // Runs after the other handlers' afterRead so that poiHandler receives their rebuilt
        // parent nodes.
        poiHandler.afterRead(sceneNode, pathHandler.getGreatPathParentNode(), bonusHandler.getEntityParentNode(), killerHandler.getEntityParentNode(), goalHandler.getEntityParentNode(), GameData.isPoiBlending());
        // Every forcefield child is treated as a SuckerEntity or otherwise cast to RepellerEntity,
        // and its point force becomes a common force on the pois; for example, two suckers and one
        // repeller add three forces.
        for (int i = 0; i < forcefieldHandler.getEntityParentNode().getQuantity(); i++){
        	Entity currentEntity = (Entity) forcefieldHandler.getEntityParentNode().getChild(i);
        	if (currentEntity instanceof SuckerEntity){
        		poiHandler.addCommonForce(((SuckerEntity)currentEntity).getPointForce());
        	} else {
        		poiHandler.addCommonForce(((RepellerEntity)currentEntity).getPointForce());
        	}
        }
        
        // The loaded properties override the constructor's defaults for speed, elasticity and
        // gravity.
        poiHandler.setMaxSpeed(mapProperties.getPoiMaxSpeed());
        poiHandler.setElasticity(mapProperties.getPoiElasticity());
        poiHandler.addCommonForce(Gravity.globalGravity);
        Gravity.setGravity(mapProperties.getGravity());
        
        // The tools are bound again because loading replaced the handler references they were
        // created with.
        toolHandler.reInitializeBasicTools(pathHandler, poiHandler, bonusHandler, forcefieldHandler, killerHandler, goalHandler);
		
		Util.SuperGC();
	}
	
}
