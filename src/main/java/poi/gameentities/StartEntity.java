/*
 * Builds the start marker: a ball whose textures and shader are set up by afterRead, whether it is
 * created directly or loaded through read, and which rocks about its Z axis every frame.
 */
package poi.gameentities;

import com.jme.math.FastMath;
import com.jme.math.Quaternion;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.state.GLSLShaderObjectsState;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;
import com.jme.util.Timer;
import com.jme.util.export.JMEImporter;

import java.io.IOException;

import poi.Load;

public class StartEntity extends BallEntity {

	static final long serialVersionUID = 1;

	/**
	 * Created once, on the first afterRead, and shared by every StartEntity after that.
	 */
	protected static TextureState staticTextureState=null;
	
	protected GLSLShaderObjectsState ss=null;

	public StartEntity (){
		super();
	}
	
	public StartEntity(float radius){
		super("start",radius,1);
		afterRead();
	}

	public void afterRead(){
		if(staticTextureState==null){ // create static ts
			staticTextureState = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
			staticTextureState.setEnabled(true);
			staticTextureState.setTexture(Load.Texture("startFront.png"),0);
			staticTextureState.setTexture(Load.Texture("startBack.png"),1);
		}
		setRenderState(staticTextureState);

		ss=Load.Shader("goalShader");
		// Sampler uniforms 0 and 1 point at the two texture units filled above.
		ss.setUniform("texTop",0);
		ss.setUniform("texBottom",1);
		ss.setUniform("overlayColor",new ColorRGBA(1f,0,.3f,1f));
		setRenderState(ss);
	}

	@Override
	public void update(float tpf){
		super.update(tpf);

		float time = Timer.getTimer().getTimeInSeconds();
		ss.setUniform("time",time);

		Quaternion q=new Quaternion();
		// Rocks between -0.2 and 0.2 radians; one full swing takes 2π/3.5, about 1.8 seconds.
		q.fromAngleAxis(0.2f*FastMath.sin(time*3.5f), Vector3f.UNIT_Z);
		this.setLocalRotation(q);
	}

	@Override
	public void read(JMEImporter e) throws IOException {
		super.read(e);

		afterRead();
	}
}
