/*
 * Moves the camera in the x-y plane from mouse and key input, once per update call. By default the
 * camera scrolls toward the cursor's offset from screen center, at a speed that ramps toward a
 * target. Pressing Z switches to a center mode in which raw mouse movement pans the camera and the
 * cursor is held at the screen center. The constructor registers the key bindings, and update
 * reads them by name.
 */
package poi;

import com.jme.input.KeyBindingManager;
import com.jme.input.KeyInput;
import com.jme.input.MouseInput;
import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.system.DisplaySystem;

public class CameraHandler {

	protected Camera cam;
	/**
	 * Current scroll speed in units per second; each update moves it 50 toward the desired speed.
	 */
	protected float camSpeed = 0;
	protected Vector3f destPos = new Vector3f();
	protected boolean isCenterMode = false;
	
	public CameraHandler(Camera cam){
		this.cam = cam;
		KeyBindingManager kbm = KeyBindingManager.getKeyBindingManager();
		kbm.set("halt", KeyInput.KEY_C);
		kbm.set("boost", KeyInput.KEY_X);
		kbm.set("center", KeyInput.KEY_Z);
	}
	
	public void update(Vector3f mousePosWorld, float tpf){
        float displayWidth = DisplaySystem.getDisplaySystem().getWidth();
        float displayHeight = DisplaySystem.getDisplaySystem().getHeight();
        KeyBindingManager kbm = KeyBindingManager.getKeyBindingManager();

		// Passing false makes a held key toggle only once instead of every frame.
		if(kbm.isValidCommand( "center", false ))
			isCenterMode = ! isCenterMode;
		if(isCenterMode){
			// Mouse movement since the last frame; because the cursor is put back at the center
			// each frame, these deltas are pure motion.
			Vector3f camToMouse = new Vector3f(MouseInput.get().getXDelta(), MouseInput.get().getYDelta(), 0);
			float ctml = camToMouse.lengthSquared();
			if(ctml > 0){
				float multi = 0.1f;
			if(MouseInput.get().isButtonDown(2) || kbm.isValidCommand( "boost", true ))
					multi = 0.2f;			
				camToMouse.multLocal(multi);
				cam.setLocation(cam.getLocation().add(camToMouse));
			}
			MouseInput.get().setCursorPosition((int)(displayWidth/2), (int)(displayHeight/2));
		}else{
	        float camSpeedDesired = 400;
			if(MouseInput.get().isButtonDown(2) || kbm.isValidCommand( "boost", true ))
				camSpeedDesired = 1400;
			// Checked after the boost test, so button 1 or C overrides button 2 or X and stops the
			// camera.
			if(MouseInput.get().isButtonDown(1) || kbm.isValidCommand( "halt", true ))
				camSpeedDesired = 0;
			
			// The step is per call, not per second: speeding up from rest to 400 takes 8 updates.
			// The targets are multiples of 50, so the speed lands on them exactly.
			if (camSpeedDesired > camSpeed)
				camSpeed += 50;
			if (camSpeedDesired < camSpeed)
				camSpeed -= 50;
			camSpeed = camSpeed <= 0 ? 0 : camSpeed;
			
			// Offsets run from -0.5 to 0.5 and are zero at screen center. With the cursor at the
			// right edge, speed 400 and tpf 0.02, the camera moves 0.5*400*0.02 = 4 units right.
			float deltaX = MouseInput.get().getXAbsolute()/displayWidth - 0.5f;
			float deltaY = MouseInput.get().getYAbsolute()/displayHeight - 0.5f;
			
			Vector3f camToMouse = new Vector3f(deltaX, deltaY, 0);
			camToMouse.multLocal(camSpeed);
			camToMouse.multLocal(tpf);
			
			cam.setLocation(cam.getLocation().add(camToMouse));
		}		
	}

}
