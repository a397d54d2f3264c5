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

/**
 * A spinning hazard ball drawn with the bonus shader and two shared textures. afterRead sets up
 * its render states and a random spin rate, and runs both after construction and after loading.
 */
public class KillerEntity extends BallEntity
{
	static final long serialVersionUID = 1L;

	protected static TextureState staticTextureState = null;
	protected GLSLShaderObjectsState ss = null;

	protected float rotSpeed = 0f;

	
	public KillerEntity()
	{
		super();
	}

	
	public KillerEntity(String name, float radius, float mass)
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
			staticTextureState.setTexture( Load.Texture("killerFront.png"), 0);
			staticTextureState.setTexture( Load.Texture("killerBack.png"), 1);
		}
		setRenderState(staticTextureState);

		ss = Load.Shader("bonusShader");
		ss.setUniform("texTop", 0);
		ss.setUniform("texBottom", 1);
		ss.setUniform("destroyLevel", -1f);
		this.setRenderState(ss);
		
		// Spin rate in radians per second, picked between -3 and 3, so both direction and speed
		// vary from ball to ball.
		rotSpeed = FastMath.nextRandomFloat()*6f - 3f;
	}


	@Override
	public void update(float dt)
	{
		super.update(dt);
		
		float time = Timer.getTimer().getTimeInSeconds();
		// timeBias shifts the shader clock, so the effect is out of step between killers.
		ss.setUniform("time", time + timeBias);
		
		// update rotation
		Quaternion q = new Quaternion();
		// The angle is the absolute clock time multiplied by the rate rather than a sum of steps,
		// so the spin does not depend on dt.
		q.fromAngleAxis(rotSpeed*time, Vector3f.UNIT_Z);
		this.setLocalRotation(q);
		
	}


	@Override
	public void read(JMEImporter importer) throws IOException
	{
		super.read(importer);
		afterRead();
	}
	
	

}
