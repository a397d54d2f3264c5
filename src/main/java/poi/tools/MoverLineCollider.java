/*
 * Moves path lines that the mover tool touches. A line is selected on the first held frame, and on
 * later frames only selected lines shift, by the tool's last movement.
 */
package poi.tools;

import com.jme.math.Vector3f;
import com.jme.scene.Line;
import com.jme.scene.Spatial;

import java.nio.FloatBuffer;

import poi.gameentities.BallLineCollider;

/**
 * Collider for the mover tool.
 */
public class MoverLineCollider extends BallLineCollider {

    public MoverLineCollider(Spatial thisSpatial, com.jme.scene.Node collisionGeometry) {
        super(thisSpatial, collisionGeometry);
    }

    public void onCollision() {
        ToolMover mover = (ToolMover) collision.getEntity1();
        Line line = collision.getLine();

        if (mover.isStarting()) {
            mover.addSelectedLine(line);
        } else {
            if (!mover.getSelectedLines().contains(line)) {
                return;
            }
        }

        Vector3f movement = mover.getLastMovement();

        // With three floats per vertex, indices 0,1 and 3,4 are the x and y of the line's two
        // ends, so both ends shift by the same amount and z at 2 and 5 is unchanged.
        FloatBuffer verts = line.getVertexBuffer(0);
        verts.put(0, verts.get(0) + movement.x);
        verts.put(1, verts.get(1) + movement.y);
        verts.put(3, verts.get(3) + movement.x);
        verts.put(4, verts.get(4) + movement.y);

        line.setVertexBuffer(0, verts);
        // The bound is rebuilt because the vertices moved in place.
        line.updateModelBound();
    }
}
