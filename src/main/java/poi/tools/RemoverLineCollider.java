/*
 * Eraser collider for path lines: each line the tool touches is detached from its parent node.
 */
package poi.tools;

import com.jme.scene.Spatial;

import poi.gameentities.BallLineCollider;

/**
 * Collider for the Eraser tool.
 */
public class RemoverLineCollider extends BallLineCollider {

    public RemoverLineCollider(Spatial thisSpatial, com.jme.scene.Node collisionGeometry) {
        super(thisSpatial, collisionGeometry);
    }

    public void onCollision() {
        collision.getLine().removeFromParent();
    }
}
