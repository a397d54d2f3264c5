/*
 * Draws a textured quad behind the scene and shades it with a GLSL shader that reads a normal map
 * from texture unit 0 and an image from unit 1. The constructor picks the menu or game textures by
 * isStatic and sets the shader's fixed uniforms. update must then be called each frame to keep the
 * quad under the camera and to pass in the light position and, for the game background only, a
 * scaled camera position.
 */
package poi;

import com.jme.bounding.BoundingBox;
import com.jme.image.Texture;
import com.jme.math.Vector3f;
import com.jme.scene.shape.Quad;
import com.jme.scene.state.GLSLShaderObjectsState;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;

public class BackgroundHandler extends Quad{
	
	static final long serialVersionUID = 1L;
	
	protected GLSLShaderObjectsState backSS = null;
	protected boolean isStatic;
	protected TextureState menuTS = null, gameTS = null;
	
	public BackgroundHandler(boolean isStatic){
		// resize below sets the real size.
		super(	"back",
				-1,
				-1);

		float displayWidth = DisplaySystem.getDisplaySystem().getWidth();
		float displayHeight = DisplaySystem.getDisplaySystem().getHeight();
		
		// Keeps the display's aspect ratio at a height of 100 units: an 800x600 display gives a
		// quad of 133.3 by 100.
		resize(100*displayWidth/displayHeight, 100);
		
		this.isStatic = isStatic;

   		setLocalTranslation(new Vector3f(displayWidth*0.5f, displayHeight*0.5f, -1));
		
   		// A depth of -10 puts the quad behind anything at z 0, and update keeps that depth.
   		setLocalTranslation(0, 0, -10);
	
		// create texturestates
		if(menuTS == null){
			menuTS = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
			Texture normalmap = Load.Texture("menuNormalmap.png");
			normalmap.setWrap(Texture.WM_WRAP_S_WRAP_T);
			menuTS.setTexture(normalmap, 0);
			Texture image = Load.Texture("menu.png");
			image.setWrap(Texture.WM_WRAP_S_WRAP_T);
			menuTS.setTexture(image, 1);
		}
		
		if(gameTS == null){
			gameTS = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
			Texture normalmap = Load.Texture("gameBackgroundNormalmap.png");
			normalmap.setWrap(Texture.WM_WRAP_S_WRAP_T);
			gameTS.setTexture(normalmap, 0);
			Texture image = Load.Texture("gameBackground.png");
			image.setWrap(Texture.WM_WRAP_S_WRAP_T);
			gameTS.setTexture(image, 1);	
		}
		
		if(isStatic)
			setRenderState(menuTS);
		else
			setRenderState(gameTS);

		// setup bounding volume
		setModelBound(new BoundingBox());
		updateModelBound();
		
		// load shader
		backSS = Load.Shader("backShader");
		
		setRenderState(backSS);
		// Each sampler uniform holds a texture unit number, matching the units used in setTexture
		// above.
		backSS.setUniform("bumpmap", 0);
		backSS.setUniform("image", 1);
		backSS.setUniform("isStatic", isStatic);
		backSS.setUniform("aspect", displayWidth/displayHeight);
	}

	public void update(Vector3f lightPos, Vector3f camPos) {
		// Following the camera in x and y keeps the quad behind the current view.
		setLocalTranslation(new Vector3f(camPos.x, camPos.y, -10));
		backSS.setUniform("lightPos", lightPos);
		// The camera position is passed scaled by 0.005, and only when isStatic is false.
		if(!isStatic)
			backSS.setUniform("camPos", camPos.mult(0.005f));
	}
}
