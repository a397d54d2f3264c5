/*
 * A textured ball that follows the mouse and, while the tool is activated, runs its collision
 * checks against removal colliders. initialize should run first: it drops earlier colliders and
 * attaches one line collider for paths and ball colliders for poi, bonus and force nodes. update
 * is empty, so the ball moves only through toolUpdate.
 */
package poi.tools;

import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;

import poi.Load;
import poi.gameentities.BallEntity;

public class ToolRemover extends BallEntity implements Tool
{
 	static final long serialVersionUID = 1L;   
 	
	public ToolRemover(float radius)
	{
		super("poisto", radius, 1f);

		TextureState ts = DisplaySystem.getDisplaySystem().
			getRenderer().createTextureState();
		ts.setTexture(Load.Texture("remover.png"), 0);
		super.setRenderState(ts);
	}

	public void addRemoverLineCollider(Node collisionGeometry)
	{
		colliderList.add(new RemoverLineCollider(this,
			collisionGeometry));
	}

	public void addRemoverBallCollider(Node collisionGeometry)
	{
		colliderList.add(new RemoverBallCollider(this,
			collisionGeometry));
	}

 	public void update(float tpf)
 	{
 	}

 	public void toolUpdate(Vector3f mousePosWorld, boolean isActivateTool)
 	{
 		// Collisions are tested at the position left by the previous call, before the ball moves
 		// to the new mouse position.
 		if (isActivateTool)
 			updateCollisions();
 
 		setPos(mousePosWorld);
 	}

	public void initialize(Node poiParent, Node bonusParent,
		Node forceParent, Node pathParent)
	{
 		// Clearing first lets initialize be called again without stacking duplicate colliders.
 		detachAllColliders();

		addRemoverLineCollider(pathParent);
		addRemoverBallCollider(poiParent);
		addRemoverBallCollider(bonusParent);
		addRemoverBallCollider(forceParent);
	}

	public String getToolName()
	{
		return GetToolName();
	}

	public static String GetToolName()
	{
		return "poisto";
	}

	public void onMouseClick()
	{
	}

	public void setDefaults()
	{
	}
}
