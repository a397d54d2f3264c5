package poi;

import com.jme.input.InputSystem;
import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.system.DisplaySystem;
import com.jme.util.Timer;

import java.net.URL;

/**
 * Base class of the game: sets up the display, the camera and the timer, then runs the frame loop
 * that updates the input and calls the hooks, until finish() is called or the display closes.
 */
public abstract class PoiApp {

	/**
	 * Accepted by setDialogBehaviour, which ignores every value it is given.
	 */
	public static final int ALWAYS_SHOW_PROPS_DIALOG = 2;

	protected DisplaySystem display;
	protected Camera cam;
	protected float tpf;
	protected boolean finished = false;

	/**
	 * The display has a fixed size and no properties dialog, so there is nothing to show.
	 */
	public void setDialogBehaviour(int behaviour, URL image){
	}

	public void start(){
		display = DisplaySystem.getDisplaySystem();
		// The camera sits at z 100 looking down -z; the parallel view is 100 units high and as
		// wide as the aspect ratio gives.
		cam = display.getRenderer().getCamera();
		// The view is always 100 units high, so the width follows the display: at 800x600 the half
		// width is 50 * 800 / 600 = 66.67 units.
		float halfWidth = 50f * display.getWidth() / display.getHeight();
		cam.setFrustum(1, 1000, -halfWidth, halfWidth, 50, -50);
		cam.setLocation(new Vector3f(0, 0, 100));
		Timer timer = Timer.getTimer();

		simpleInitGame();
		// finish() only sets a flag, so a frame already under way still renders before the loop
		// stops.
		while(!finished && !display.isClosing()){
			timer.update();
			// tpf is read before simpleUpdate so the hooks see this frame's elapsed time.
			tpf = timer.getTimePerFrame();
			InputSystem.update();
			simpleUpdate();
			display.getRenderer().clearBuffers();
			simpleRender();
			display.getRenderer().displayBackBuffer();
		}
	}

	public void finish(){
		finished = true;
	}

	protected abstract void simpleInitGame();

	protected abstract void simpleUpdate();

	protected abstract void simpleRender();
}
