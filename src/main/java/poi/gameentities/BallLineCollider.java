/*
 * Finds contacts between one ball and the geometry under a given node, treats each hit mesh as a
 * Line, and passes every pair to Collision.collideBallLine; onCollision runs for each pair that
 * reports a hit.
 */
package poi.gameentities;

import com.jme.intersection.BoundingCollisionResults;
import com.jme.intersection.CollisionResults;
import com.jme.scene.Line;
import com.jme.scene.Node;
import com.jme.scene.Spatial;

import poi.physics.Collider;
import poi.physics.Collision;

public class BallLineCollider extends Collider
{
	protected BallEntity thisBall;

	public BallLineCollider(Spatial thisSpatial, Node collisionGeometry)
	{
		super(thisSpatial, collisionGeometry);

		thisBall = (BallEntity)thisSpatial;
	}


	@Override
	public void collide()
	{
		// Built anew per call, so no hits from an earlier step remain.
		CollisionResults colResults = new BoundingCollisionResults();
		thisBall.calculateCollisions(collisionGeometry, colResults);


		if (colResults.getNumber() > 0) // has collision!
		{
			for (int i = 0; i < colResults.getNumber(); i++)
			{
				Line line = null;
				try{ line = (Line)colResults.getCollisionData(i).getTargetMesh(); }
				catch(Exception exc){ exc.printStackTrace(); }

				collision = new Collision();
				if (collision.collideBallLine(thisBall, line))
					onCollision();
			}
		}

	}


}
