package poi.physics;

import com.jme.math.FastMath;
import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.scene.Line;

import java.nio.FloatBuffer;

import poi.gameentities.BallEntity;
import poi.gameentities.Entity;

/**
 * The Collision class describes the collision between objects.
 * If isHead, then the collision point is at the tip of the line. Because you can go from Line to line, 
 * it's necessary to keep track of whether to use the ball radius or not.
 * 
 * 
 * @see poi.physics.Collider
 * 
 * @see poi.gameentities.Entity
 * @see poi.gameentities.BallEntity
 */
public class Collision {
	protected Vector3f normal = new Vector3f();
	protected float separation = 0f;
	protected boolean isHead = false;
	boolean collisionHappened = false;
	protected Entity entity1 = null;
	protected Entity entity2 = null;
	protected Line theLine = null;
	protected boolean isEntity2Static = false;
	
	/**
	 * Checks for a collision between two balls. If didCollisionHappen returns true, the
	 * normal and separation instance variables will be valid.
	 * @param ball1
	 * @param ball2
	 */
	public boolean collideBallBall(BallEntity ball1, BallEntity ball2){
		entity1 = ball1;
		entity2 = ball2;
		isEntity2Static = false;
		float distSquared = ball1.getLocalTranslation().distanceSquared(ball2.getLocalTranslation());
		float rads = ball1.getRadius() + ball2.getRadius();
		// Compares squared values so no square root is taken unless the balls overlap, e.g. radii
		// 1 and 2 give 9 against the squared distance.
		if(rads * rads > distSquared){
			// The normal points from ball2 toward ball1; if both centres coincide the vector is
			// zero and cannot be normalized to a direction.
			normal = ball1.getLocalTranslation().subtract(ball2.getLocalTranslation()).normalize();
			// Separation is negative while overlapping, e.g. centres 2 apart with radii summing to
			// 3 give -1.
			separation = FastMath.sqrt(distSquared) - rads;
			return collisionHappened = true;
		}else
			return collisionHappened = false;
	}
	

	/**
	 * Checks for collision between a ball and a line segment. If didCollisionHappen returns
	 * true, the normal, isHead and separation instance variables will be valid.
	 * @param ballEntity
	 * @param line
	 */
	public boolean collideBallLine(BallEntity ballEntity, Line line) {
		entity1 = ballEntity;
		theLine = line;
		isEntity2Static = true;
		
		FloatBuffer lineVertices = line.getVertexBuffer(0);
		Vector2f startA = new Vector2f(lineVertices.get(0), lineVertices.get(1));
		Vector2f endA = new Vector2f(lineVertices.get(3), lineVertices.get(4));
		
		Vector2f startB = new Vector2f(ballEntity.getLocalTranslation().x, ballEntity.getLocalTranslation().y); 
		Vector2f endB = new Vector2f(endA);
		endB.subtractLocal(startA);
		// Rotating the segment direction by a quarter turn gives its perpendicular, used below as
		// the second direction in the intersection solve.
		endB.set(endB.y, -endB.x);
		
		float d;
		// For a perpendicular direction this denominator is minus the squared segment length, so
		// it is zero only for a degenerate segment of zero length.
		d = endB.y * (endA.x - startA.x);
		d -= endB.x * (endA.y - startA.y);
		
		float uA = endB.x * (startA.y - startB.y);
		uA -= endB.y * (startA.x - startB.x);
		// uA is the parameter of the closest point on the segment: 0 at the start, 1 at the end.
		uA/=d;
		
		Vector2f position = null;
		
		// Outside 0..1 the closest point is clamped to an endpoint, the tip of the line.
		if(uA < 0){
			position = startA;
			isHead = true;
		}else if(uA > 1){
			position = endA;
			isHead = true;
		}else{
			position = new Vector2f(startA.x + uA * (endA.x - startA.x), startA.y + uA * (endA.y - startA.y));
			isHead = false;
		}


		// Reuses the endB object, which is no longer needed, to hold the vector from the closest
		// point to the ball centre.
		Vector2f normal = endB;
		normal.set(startB);
		normal.subtractLocal(position);
		float distSquared = normal.lengthSquared();
		float radiusSquared = ballEntity.getRadius() * ballEntity.getRadius();
		
		if(distSquared < radiusSquared){
			this.normal = new Vector3f(normal.x, normal.y, 0.0f).normalize();
			this.separation = FastMath.sqrt(distSquared) - ballEntity.getRadius();
			return collisionHappened = true;
		}else
			return collisionHappened = false;
	}

	public void applyResponse(){
		// A zero normal means no usable direction, so no position or velocity change is applied.
		if(normal.equals(Vector3f.ZERO))
			return;

		if(isEntity2Static){
			//Move entity out of penetration
			entity1.getLocalTranslation().addLocal(normal.mult(-separation));
			
			//apply impulse force
			float vDn = entity1.getVelocity().dot(normal); 
			float nDn = normal.dot(normal);
			float e = entity1.getElasticity();
			// With the other side static only entity1's inverse mass appears; e.g. e = 0.5 and vDn
			// = -2 with a unit normal and mass 1 give impulse 3.
			float impulse = -(1.0f + e) * vDn / (nDn * ((1.0f / entity1.getMass())));
			
			
			
			entity1.addVelocity(normal.mult(impulse / entity1.getMass()));
		}else{
			/**************calculate new depths from mass*****************/
			float m1 = (1 + entity1.getVelocity().length()) * entity2.getMass();
			float m2 = (1 + entity2.getVelocity().length()) * entity1.getMass();
			float relSep1 = m1/(m1 + m2);
			float relSep2 = 1f - relSep1;
			
			//fix position of entity1
			entity1.getLocalTranslation().addLocal(normal.mult(-separation * relSep1));
			
			//fix position of entity2
			entity2.getLocalTranslation().addLocal(normal.mult(separation * relSep2));
			
			
			
			//apply impulse force
			float vDn = entity1.getVelocity().subtract(entity2.getVelocity()).dot(normal); 
			
			float nDn = normal.dot(normal);
			float e = entity1.getElasticity() * entity2.getElasticity();
			// Standard impulse for two bodies; the product of both elasticities is the restitution
			// used.
			float impulse = -(1.0f + e) * vDn / (nDn * ((1.0f / entity1.getMass()) + (1.0f / entity2.getMass())));
			
			entity1.addVelocity(normal.mult(impulse/entity1.getMass()));
			// Equal and opposite impulse keeps total momentum unchanged.
			entity2.addVelocity(normal.mult(-impulse/entity2.getMass()));
		}
		
	}
		
	
	/**
	 * Reports the result of the last collide call; the same flag is returned by
	 * isCollisionHappened.
	 */
	public boolean didCollisionHappen(){
		return collisionHappened;
	}


	public boolean isHead() {
		return isHead;
	}
	public void setHead(boolean isHead) {
		this.isHead = isHead;
	}
	public boolean isEntity2Static() {
		return isEntity2Static;
	}
	
	public void setEntity2Static(boolean isEntity2Static) {
		this.isEntity2Static = isEntity2Static;
	}
	
	public boolean isCollisionHappened() {
		return collisionHappened;
	}
	public Entity getEntity1() {
		return entity1;
	}
	public Entity getEntity2() {
		return entity2;
	}
	public Line getLine() {
		return theLine;
	}
}
