package poi.gamestates;

import com.jme.input.KeyBindingManager;
import com.jme.input.KeyInput;
import com.jme.input.MouseInput;
import com.jme.input.MouseInputListener;
import com.jme.light.LightNode;
import com.jme.light.PointLight;
import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.renderer.ColorRGBA;
import com.jme.renderer.Renderer;
import com.jme.scene.Node;
import com.jme.scene.state.LightState;
import com.jme.scene.state.ZBufferState;
import com.jme.system.DisplaySystem;

import poi.BackgroundHandler;
import poi.Util;
import poi.gui.GuiHandler;

/**
 * All gamestates are derived from this one
 */
public class PoiGameState {

	protected Vector2f mousePosDisplay = new Vector2f();
	protected Vector3f mousePosWorld = new Vector3f();
	
	/**
	 * Measured once at construction; update refreshes both values each frame so the background
	 * math follows a resized display.
	 */
	protected float displayWidth = DisplaySystem.getDisplaySystem().getWidth();
	protected float displayHeight = DisplaySystem.getDisplaySystem().getHeight();
	
	protected Node rootNode;

	protected Node sceneNode;
	
	protected LightNode lightNode;
	
	protected Camera cam = null;
	
	protected BackgroundHandler backgroundHandler = null;
	
	//shared by all gamestates, replaced when a new gamestate is created
	protected static GuiHandler currentGuiHandler = null;
	protected KeyBindingManager keyBindings = KeyBindingManager.getKeyBindingManager();
	
	/**
	 * Create a pointlight the mouse follows and initialize gui
	 * 
	 * @param isMenu - true if this is a menustate, passed on to the background
	 */
	public PoiGameState(boolean isMenu){

		//remove old inputs etc.
		KeyInput.get().removeListeners();
		// Listeners from the previous state are removed first so that its handlers stop getting
		// input once this state takes over.
		MouseInput.get().removeListeners();
		Util.SuperGC();
		
		MouseInput.get().setCursorPosition((int)displayWidth/2, (int)displayHeight/2);
		cam = DisplaySystem.getDisplaySystem().getRenderer().getCamera();
		// The camera is shared through the renderer, so every new state resets it to z = 100,
		// looking at the z = 0 plane.
		cam.setLocation(new Vector3f(0,0,100));
		
		//create root & scene nodes
		rootNode = new Node("root");

		ZBufferState buf = DisplaySystem.getDisplaySystem().getRenderer().createZBufferState();
		buf.setEnabled(true);
		// Sets the depth comparison function by its numeric code on the ZBufferState.
		buf.setFunction(3);
		rootNode.setRenderState(buf);

		sceneNode = new Node("scene");
		rootNode.attachChild(sceneNode);
		
		//attach background
		backgroundHandler = new BackgroundHandler(isMenu);
		rootNode.attachChild(backgroundHandler);
		
		//lights
		setLight();
		
		//init gui
		currentGuiHandler = new GuiHandler();
		
		MouseInput.get().addListener(new MouseInputListener(){

			public void onButton(int button, boolean pressed, int x, int y) {
				currentGuiHandler.onMouseClick(button, pressed);
			}

			public void onMove(int xDelta, int yDelta, int newX, int newY) {
			}

			public void onWheel(int wheelDelta, int x, int y) {
			}
		});

		// Initial bounds and render states are built here so the first render can happen before
		// the first update.
		rootNode.updateGeometricState(0, true);
		rootNode.updateRenderState();
	}
	
	/**
	 * Change the currentGuiHandler-object to be used in render-phase and input receiving
	 * 
	 * @param guiHandler
	 */
	public static void changeCurrentGuiH(GuiHandler guiHandler){
		currentGuiHandler = guiHandler;
	}
	
	/**
	 * Overwrite this to define specific input events in derived classes
	 */
	public void updateInput(float tpf){
		
	}
	
	/**
	 * updates all the inputs and the gameworld
	 */
	public final void update(float tpf){

		//check input
		updateInput(tpf);

		//get display info
		displayWidth = DisplaySystem.getDisplaySystem().getWidth();
		displayHeight = DisplaySystem.getDisplaySystem().getHeight();
		
		mousePosDisplay.set(MouseInput.get().getXAbsolute(), MouseInput.get().getYAbsolute());
		// Unprojects the mouse position, then sets z to 0 so that world mouse coordinates lie on
		// the play plane.
		mousePosWorld.set(DisplaySystem.getDisplaySystem().getWorldCoordinates(mousePosDisplay, -1f));
		mousePosWorld.z = 0;
						
		// Gets a copy so that pushing the light forward to z = 5 does not change mousePosWorld.
		lightNode.setLocalTranslation(new Vector3f(mousePosWorld));
		lightNode.getLocalTranslation().z = 5;

		//update game state
		updateDerived(tpf);
		
		currentGuiHandler.update(tpf);

		// The mouse is passed to the background as a 0..1 fraction of the display; for example x =
		// 400 on an 800 wide display gives 0.5.
		backgroundHandler.update(new Vector3f(mousePosDisplay.x/displayWidth, mousePosDisplay.y/displayHeight, 0), cam.getLocation());
		
		rootNode.updateRenderState();
		rootNode.updateGeometricState(tpf, true);

	}
	
	/**
	 * Overwrite this for logic in derived classes
	 */
	protected void updateDerived(float tpf){

	}
	
	/**
	 * Draws the gamestate
	 */
	public void render(){
		rootNode.updateRenderState();
		Renderer r = DisplaySystem.getDisplaySystem().getRenderer();
		r.draw(rootNode);
		currentGuiHandler.render();
	}
	
	/**
	 * creates the pointlight that follows the mouse coordinates
	 */
	public void setLight(){

		PointLight light = new PointLight();
		light.setDiffuse(new ColorRGBA(1.0f, 1.0f, 1.0f, 1.0f));
		light.setSpecular(new ColorRGBA(1.0f, 1.0f, 1.0f, 1.0f));
		light.setAmbient(new ColorRGBA(0f, 0f, 0f, 0f));
		light.setEnabled(true);

		LightState lightState = DisplaySystem.getDisplaySystem().getRenderer().createLightState();
		lightState.setEnabled(true);
		// The light state goes on sceneNode only, so the background and gui under rootNode are not
		// lit by it.
		sceneNode.setRenderState(lightState);
		lightNode = new LightNode("lightNode", lightState);
		lightNode.setLight(light);
		sceneNode.attachChild(lightNode);
	}

}
