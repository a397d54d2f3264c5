/*
 * Finds contacts between one ball and the geometry under a given node, treats each hit mesh as
 * another ball, and passes every pair to Collision.collideBallBall; onCollision runs for each pair
 * that reports a hit.
 */
package poi.gameentities;

import com.jme.intersection.BoundingCollisionResults;
import com.jme.intersection.CollisionResults;
import com.jme.scene.Node;
import com.jme.scene.Spatial;

import poi.physics.Collider;
import poi.physics.Collision;

public class BallBallCollider extends Collider
{
	protected BallEntity thisBall;

	public BallBallCollider(Spatial thisSpatial, Node collisionGeometry)
	{
		super(thisSpatial, collisionGeometry);

		thisBall = (BallEntity)thisSpatial;
	}


	@Override
	public void collide()
	{
		// A fresh result set per call, so hits from an earlier step never carry over.
		CollisionResults colResults = new BoundingCollisionResults();
		thisBall.calculateCollisions(collisionGeometry, colResults);


		if (colResults.getNumber() > 0) // has collision!
		{
			for (int i = 0; i < colResults.getNumber(); i++)
			{
				BallEntity anotherBall = null;
				try{ anotherBall = (BallEntity)colResults.getCollisionData(i).getTargetMesh(); }
				catch(Exception exc){ exc.printStackTrace(); }

				collision = new Collision();
				if (collision.collideBallBall(thisBall, anotherBall))
					onCollision();
			}
		}

	}


}
