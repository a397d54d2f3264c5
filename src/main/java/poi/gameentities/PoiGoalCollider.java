/*
 * Marks a poi as having reached the finish when it touches a goal entity; PoiHandler.update then
 * picks up the flag.
 */
package poi.gameentities;

import com.jme.scene.Node;
import com.jme.scene.Spatial;

public class PoiGoalCollider extends BallBallCollider {

    public PoiGoalCollider(Spatial thisSpatial, Node collisionGeometry) {
        super(thisSpatial, collisionGeometry);
    }

    @Override
    public void onCollision() {
        // Touching a StartEntity is ignored.
        if (!(collision.getEntity2() instanceof StartEntity))
            ((PoiEntity) collision.getEntity1()).setCollidedWithFinish(true);
    }
}
