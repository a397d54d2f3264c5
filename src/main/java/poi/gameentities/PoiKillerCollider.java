/*
 * When a poi touches anything under the killer node it is killed, starting its dissolve countdown;
 * touches while dying change nothing.
 */
package poi.gameentities;

import com.jme.scene.Node;
import com.jme.scene.Spatial;

public class PoiKillerCollider extends BallBallCollider {

    public PoiKillerCollider(Spatial thisSpatial, Node collisionGeometry) {
        super(thisSpatial, collisionGeometry);
    }

    @Override
    public void onCollision() {
        PoiEntity poi = (PoiEntity) collision.getEntity1();

        poi.killMe();
    }
}
