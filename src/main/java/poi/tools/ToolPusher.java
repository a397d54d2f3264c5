/*
 * A textured ball that the player drives toward the mouse: toolUpdate moves a point force to the
 * mouse position and sets whether pushing is on, and updateForces applies the ball's forces only
 * while pushing. Velocity is damped on every update, harder while pushing. Colliders against other
 * balls and against lines are attached through the two add methods.
 */
package poi.tools;

import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;

import poi.Load;
import poi.gameentities.BallEntity;
import poi.physics.PointForce;

public class ToolPusher extends BallEntity implements Tool
{
 	static final long serialVersionUID = 1L;   
	protected PointForce preyPointForce = null;

	protected boolean isPushing = false;

	/**
	 * Only stored and read through the accessors below; nothing in this class acts on it.
	 */
	protected boolean isActive = false;

 	public ToolPusher(float radius, float mass)
 	{
 		super("kivi", radius, mass);

 		TextureState ts = DisplaySystem.getDisplaySystem().
 			getRenderer().createTextureState();
 		ts.setTexture(Load.Texture("rock.png"), 0);
 		super.setRenderState(ts);

 		// Strength scales with mass, e.g. mass 2 gives 280.
 		preyPointForce = new PointForce(new Vector3f(), 
 			mass*140f, false);
 		preyPointForce.setAttenuations(0f, 0f, 0.4f, 0.003f);

 		addForce(preyPointForce);
 	}
 
 	public void addPusherBallCollider(Node collisionGeometry)
 	{
 		colliderList.add(new PusherBallCollider(this,
 			collisionGeometry));
 	}

 	public void addPusherLineCollider(Node collisionGeometry)
 	{
 		colliderList.add(new PusherLineCollider(this,
 			collisionGeometry));
 	}

 	public float getRadius()
	{
		// Reports 65% of the constructed radius to every caller, e.g. 10 becomes 6.5.
		return super.getRadius()*0.65f;
	}

 	protected void updateForces(float tpf)
	{
		if (isPushing)
			super.updateForces(tpf);

		// Applied per update with no tpf scaling: after 10 updates a pushing ball keeps about 66%
		// of its speed (0.96^10), a free one about 95%.
		velocity.multLocal(isPushing ? 0.96f : 0.995f);
	}
 
 	public void toolUpdate(Vector3f mousePosWorld, boolean isActivateTool)
 	{
 		setPushing(isActivateTool);
 		preyPointForce.setLocation(mousePosWorld);
 	}

	public boolean isPushing()
	{
		return isPushing;
	}

	public void setPushing(boolean isPushing)
	{
		this.isPushing = isPushing;
	}

	public boolean isActive()
	{
		return isActive;
	}

	public void setActive(boolean isActive)
	{
		this.isActive = isActive;
	}

	public String getToolName()
	{
		return GetToolName();
	}

	public static String GetToolName()
	{
		return "kivi";
	}

	public void onMouseClick()
	{
	}

	public void setDefaults()
	{
	}
}
