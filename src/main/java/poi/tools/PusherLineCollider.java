/*
 * Line collider for the pusher tool that applies the base ball-to-line response only while the
 * pusher is not pushing, and skips it while pushing.
 */
package poi.tools;

import com.jme.scene.Spatial;

import poi.gameentities.BallLineCollider;

/**
 * Collider for ToolPusher.
 */
public class PusherLineCollider extends BallLineCollider {

    public PusherLineCollider(Spatial thisSpatial, com.jme.scene.Node collisionGeometry) {
        super(thisSpatial, collisionGeometry);
    }

    public void onCollision() {
        ToolPusher pusher = (ToolPusher) collision.getEntity1();
        if (!pusher.isPushing()) {
            super.onCollision();
        }
    }
}
