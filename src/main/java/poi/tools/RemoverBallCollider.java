/*
 * Eraser collider for balls: each entity the tool touches is detached from its parent node in the
 * scene graph.
 */
package poi.tools;

import com.jme.scene.Spatial;

import poi.gameentities.BallBallCollider;

/**
 * Collider for the Eraser tool.
 */
public class RemoverBallCollider extends BallBallCollider {

    public RemoverBallCollider(Spatial thisSpatial, com.jme.scene.Node collisionGeometry) {
        super(thisSpatial, collisionGeometry);
    }

    public void onCollision() {
        collision.getEntity2().removeFromParent();
    }
}
