/*
 * A particle effect plus a trail of 40 point forces that follows the mouse. initialize registers
 * every force as a common force on the poi handler; toolUpdate, called each frame, recolours the
 * particles, shifts the trail at most once per 0.055 s and turns all forces on only while the tool
 * is activated. draw and update are empty, so the entity draws nothing itself; the particles are
 * exposed through getPoints.
 */
package poi.tools;

import com.jme.bounding.BoundingSphere;
import com.jme.math.FastMath;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.renderer.Renderer;
import com.jme.util.Timer;
import com.jmex.effects.particles.ParticleFactory;
import com.jmex.effects.particles.ParticlePoints;

import poi.gameentities.Entity;
import poi.gameentities.EntityHandler;
import poi.physics.PointForce;

/** Simple wand tool. */
public class ToolWand extends Entity implements Tool
{
 	static final long serialVersionUID = 1L;   
	protected ParticlePoints points = null;

	public final int NUM_POINT_FORCES = 40;
	protected PointForce[] pointForce = new PointForce[NUM_POINT_FORCES];

	/**
	 * Timer seconds of the last trail shift; starting at 0, the first call after 0.055 s of timer
	 * time shifts at once.
	 */
	protected float timeOnLastPointForcePosUpdate = 0f;

	/**
	 * Interval in seconds between trail shifts; 40 forces at 0.055 s hold about 2.2 s of mouse
	 * history.
	 */
	protected float pointForcePosUpdateFrequency = 0.055f;

	protected EntityHandler poiHandler;

	public ToolWand(int numParticles)
	{
		super("vet\u00e4j\u00e4", 1f, 1f);

		points = ParticleFactory.buildPointParticles("particles", numParticles);
		points.setPointSize(2f);
		points.setAntialiased(true);
		points.setEmissionDirection(new Vector3f(0f, 1f, 0f));
		points.setOriginOffset(new Vector3f(0f, 0f, 0f));
		points.setInitialVelocity(.001f);
		points.setMinimumLifeTime(1200f);
		points.setMaximumLifeTime(3400f);
		points.setStartColor(new ColorRGBA(.8f, .8f, .8f, .5f));
		points.setEndColor(new ColorRGBA(1f, 0f, 0f, 0f));
		points.setMaximumAngle(FastMath.PI);
		points.getParticleController().setControlFlow(false);
		points.warmUp(120);
		points.setModelBound(new BoundingSphere());
		points.updateModelBound();
		// Starts with the entity's cull mode; setVisible keeps the two in step afterwards.
		points.setCullMode(this.getCullMode());

		for (int i=0; i<NUM_POINT_FORCES; i++)
		{
			pointForce[i] = new PointForce(new Vector3f(),
				(1f-(float)i/NUM_POINT_FORCES)*300f, false);
			pointForce[i].setAttenuations(0f, 0.5f, 0.5f, 0f);
			// Off until the tool is held, as toolUpdate leaves them while the button is up.
			pointForce[i].setActive(false);
		}
	}

	public void draw(Renderer r)
	{
	}

	public void update(float tpf)
	{
	}

	protected void updatePointForces()
	{
	}

	public void toolUpdate(Vector3f mousePosWorld, boolean isActivateTool)
	{
		if (isActivateTool)
			points.setOriginOffset(mousePosWorld);
		
		// r pulses between 0.4 and 1.0; sin of twice the time gives one cycle about every 3.14 s.
		float r = FastMath.sin(Timer.getTimer().getTimeInSeconds() * 2f)
			* 0.3f + 0.7f;

		if (isActivateTool)
		{
			points.setStartColor(new ColorRGBA(r, r, r, .5f));
			points.setEndColor(new ColorRGBA(1f, 0f, 0f, 0f));
		}
		else
		{
			// Same pulsing grey but alpha 0.1 instead of 0.5, so the particles dim while the tool
			// is released.
			points.setStartColor(new ColorRGBA(r, r, r, .1f));
			points.setEndColor(new ColorRGBA(1f, 0f, 0f, 0f));
		}
		float rand = FastMath.nextRandomFloat();
		// About 2% of calls give particles a tenfold initial velocity.
		if (rand > 0.98)
			points.setInitialVelocity(0.01f);
		else
			points.setInitialVelocity(0.001f);

		float timeNow = Timer.getTimer().getTimeInSeconds();
		if (timeOnLastPointForcePosUpdate + pointForcePosUpdateFrequency <
			timeNow)
		{
			// Walks from the tail down so each slot copies its predecessor's location before that
			// one is overwritten; copies keep forces from sharing a Vector3f.
			for (int i=NUM_POINT_FORCES-1; i>0; i--)
			{
				pointForce[i].setLocation(
					new Vector3f(pointForce[i-1].getLocation()));
			}
			// The head force gets a copy rather than the caller's vector object.
			pointForce[0].setLocation(new Vector3f(mousePosWorld));
			
			timeOnLastPointForcePosUpdate =
				Timer.getTimer().getTimeInSeconds();
		}

		// Trail positions advance even while released; only activity follows the button.
		for (int i=0; i<NUM_POINT_FORCES; i++)
			pointForce[i].setActive(isActivateTool);
	}

	public void setVisible(boolean isVisible)
	{
		super.setVisible(isVisible);
		points.setCullMode(getCullMode());
	}

	/**
	 * Stores the handler and adds all 40 forces to it; nothing here removes them again.
	 */
	public void initialize(EntityHandler poiHandler)
	{
		this.poiHandler = poiHandler;
		for (int i=0; i<NUM_POINT_FORCES; i++)
			poiHandler.addCommonForce(pointForce[i]);
	}

	public String getToolName()
	{
		return GetToolName();
	}

	public static String GetToolName()
	{
		return "vet\u00e4j\u00e4";
	}

	public void onMouseClick()
	{
	}

	public void setDefaults()
	{
	}

	public ParticlePoints getPoints()
	{
		return points;
	}
}
