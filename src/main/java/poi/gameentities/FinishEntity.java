/*
 * The level's finish ball: a swaying ball drawn by a goal shader that blends two textures. The
 * texture state is built once and shared, while each instance loads its own shader. afterRead
 * performs this setup and runs both after construction and after loading from disk.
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

public class FinishEntity extends BallEntity
{
	static final long serialVersionUID = 1L;

	protected static TextureState staticTextureState = null;
	protected GLSLShaderObjectsState ss = null;

	
	/**
	 * Leaves render states unset; read supplies them through afterRead.
	 */
	public FinishEntity()
	{
		super();
	}

	
	public FinishEntity(float radius)
	{
		super("finish", radius, 1);
		afterRead();
	}
	
	
	
	public void afterRead()
	{
		if (staticTextureState == null)
		{
			staticTextureState = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
			staticTextureState.setEnabled(true);
			staticTextureState.setTexture( Load.Texture("finishFront.png"), 0);
			staticTextureState.setTexture( Load.Texture("finishBack.png"), 1);
		}
		this.setRenderState(staticTextureState);

		ss = Load.Shader("goalShader");
		ss.setUniform("texTop", 0);
		ss.setUniform("texBottom", 1);
		ss.setUniform("overlayColor", new ColorRGBA(0.3f, 0f, 1f, 1f));
		this.setRenderState(ss);
	}


	@Override
	public void update(float dt)
	{
		super.update(dt);
		
		// Both the shader time and the sway use the global clock, so every finish ball swings in
		// step, up to 0.3 radians each way.
		float time = Timer.getTimer().getTimeInSeconds();
		ss.setUniform("time", time);
		
		// update rotation
		Quaternion q = new Quaternion();
		q.fromAngleAxis( FastMath.sin( time*3.5f + 0.8f ) * 0.3f, Vector3f.UNIT_Z);
		this.setLocalRotation(q);
		
	}


	@Override
	public void read(JMEImporter importer) throws IOException
	{
		super.read(importer);
		afterRead();
	}
	
	

}
