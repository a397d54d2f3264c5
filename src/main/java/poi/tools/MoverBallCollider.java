/*
 * Moves balls that the mover tool touches along with it. On the first held frame, each touched
 * entity is added to the tool's selection. On later frames only already selected entities move,
 * each by the tool's last movement, with its velocity set to zero.
 */
package poi.tools;

import com.jme.math.Vector3f;
import com.jme.scene.Spatial;

import poi.gameentities.BallBallCollider;
import poi.gameentities.Entity;
import poi.gameentities.PoiEntity;

/**
 * Collider for the mover tool.
 */
public class MoverBallCollider extends BallBallCollider {

    public MoverBallCollider(Spatial thisSpatial, com.jme.scene.Node collisionGeometry) {
        super(thisSpatial, collisionGeometry);
    }

    public void onCollision() {
        ToolMover mover = (ToolMover) collision.getEntity1();
        Entity entity = collision.getEntity2();

        if (mover.isStarting()) {
            mover.addSelectedEntity(entity);
        } else {
            // An entity touched in the middle of a drag is ignored unless it was caught on the
            // first frame.
            if (!mover.getSelectedEntitys().contains(entity)) {
                return;
            }
        }

        entity.setVelocity(0, 0);
        Vector3f movement = mover.getLastMovement();
        entity.getPos().addLocal(movement);
        if (entity instanceof PoiEntity) {
            ((PoiEntity) entity).setPos(entity.getPos().x, entity.getPos().y, true);
        }
    }
}
