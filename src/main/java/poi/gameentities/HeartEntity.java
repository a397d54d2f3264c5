/*
 * A collectable heart bonus drawn by a shader that blends two textures and shows a dissolve as the
 * bonus is used up. The shared texture state is built once, while each instance gets its own
 * shader in afterRead, which runs after construction and after loading.
 */
package poi.gameentities;

import com.jme.math.FastMath;
import com.jme.math.Quaternion;
import com.jme.math.Vector3f;
import com.jme.scene.state.GLSLShaderObjectsState;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;
import com.jme.util.Timer;
import com.jme.util.export.JMEImporter;

import java.io.IOException;

import poi.Load;

public class HeartEntity extends BonusEntity
{
	static final long serialVersionUID = 1L;

	protected static TextureState staticTextureState = null;
	protected GLSLShaderObjectsState ss = null;
	/**
	 * A random offset between 0 and 10 seconds, so hearts do not all sway together.
	 */
	protected final float startSwingBiasTime = FastMath.nextRandomFloat()*10f;

	
	public HeartEntity()
	{
		super();
	}

	
	public HeartEntity(String name, float radius, float mass)
	{
		super(name, radius, mass);
		afterRead();
	}
	
	
	public void afterRead()
	{
		if (staticTextureState == null)
		{
			staticTextureState = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
			staticTextureState.setEnabled(true);
			staticTextureState.setTexture( Load.Texture("heartTop.png"), 0);
			staticTextureState.setTexture( Load.Texture("heartBottom.png"), 1);
		}
		this.setRenderState(staticTextureState);

		ss = Load.Shader("bonusShader");
		ss.setUniform("texTop", 0);
		ss.setUniform("texBottom", 1);
		ss.setUniform("destroyLevel", -1f);
		this.setRenderState(ss);
	}


	@Override
	public void update(float dt)
	{
		super.update(dt);
		
		float time = Timer.getTimer().getTimeInSeconds();
		ss.setUniform("time", time);
		// Stays at -1 until the heart is acquired, then rises from 0 toward 1 as the countdown
		// runs out; with 0.5 s of 2 s left it is 1 - 0.25 = 0.75.
		ss.setUniform("destroyLevel", amIAcquired?(1.0f-destroyCountDown/DESTROY_TIME):-1f);
		
		// update rotation
		Quaternion q = new Quaternion();
		q.fromAngleAxis( FastMath.sin( time + startSwingBiasTime ) * 0.333f, Vector3f.UNIT_Z);
		this.setLocalRotation(q);
		
	}


	@Override
	public void read(JMEImporter importer) throws IOException
	{
		super.read(importer);
		afterRead();
	}
	
	

}
