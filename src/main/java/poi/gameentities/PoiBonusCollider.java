package poi.gameentities;

import com.jme.scene.Node;
import com.jme.scene.Spatial;

/**
 * This class gets invoked if a poi is colliding with a bonus. It then calls the BonusEntity's bonusAcquired method.
 *
 */
public class PoiBonusCollider extends BallBallCollider {

    public PoiBonusCollider(Spatial thisSpatial, Node collisionGeometry) {
        super(thisSpatial, collisionGeometry);
    }

    @Override
    public void onCollision() {
        // The casts assume the collider reports this poi as entity 1 and the bonus as entity 2;
        // any other pairing throws ClassCastException.
        PoiEntity poi = (PoiEntity) collision.getEntity1();
        BonusEntity bonus = (BonusEntity) collision.getEntity2();

        // The bonus decides what acquiring it does to the poi.
        bonus.bonusAcquired(poi);
    }
}
