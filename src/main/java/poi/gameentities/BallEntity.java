/*
 * A ball entity that can be given colliders against other balls or against lines; each added
 * collider then runs in the entity's collision pass.
 */
package poi.gameentities;

import com.jme.scene.Node;

public class BallEntity extends Entity
{
	static final long serialVersionUID = 1L;

	
	public BallEntity()
	{
		super();
	}

	public BallEntity(String name, float radius, float mass) 
	{
		super(name, radius, mass);
	}

	
	/*
	 * Add a BallBallCollider
	 */
	public void addBallCollider(Node collisionGeometry)
	{
		colliderList.add(new BallBallCollider(this, collisionGeometry));
	}

	
	/*
	 * Add a BallLineCollider
	 */
	public void addLineCollider(Node collisionGeometry)
	{
		colliderList.add(new BallLineCollider(this, collisionGeometry));
	}
	


}
