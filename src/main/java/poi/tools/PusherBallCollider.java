/*
 * Ball collider for the pusher tool that hands every collision to the base ball-to-ball response
 * unchanged.
 */
package poi.tools;

import com.jme.scene.Spatial;

import poi.gameentities.BallBallCollider;

/**
 * Collider for ToolPusher.
 */
public class PusherBallCollider extends BallBallCollider {

    public PusherBallCollider(Spatial thisSpatial, com.jme.scene.Node collisionGeometry) {
        super(thisSpatial, collisionGeometry);
    }

    public void onCollision() {
        super.onCollision();
    }
}
