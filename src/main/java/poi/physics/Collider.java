package poi.physics;

import com.jme.scene.Node;
import com.jme.scene.Spatial;

/**
 * The Collider class describes how two particles can collide.
 * @see poi.physics.Collision
 * @see poi.gameentities.Entity
 */
public abstract class Collider {
	protected Node collisionGeometry;
	protected Spatial thisSpatial;
	protected Collision collision;
	/**
	 * Only stores the references; the collision field is left null here.
	 */
	public Collider(Spatial thisSpatial, Node collisionGeometry){
		this.thisSpatial = thisSpatial;
		this.collisionGeometry = collisionGeometry;
	}
	public abstract void collide();
	
	/**
	 * Relies on collision having been set by a subclass; it is null until then, so calling this
	 * earlier throws.
	 */
	public void onCollision(){
		//apply collision
		collision.applyResponse();
	}
	
}
