/*
 * A drag tool that moves balls and path lines under the cursor. Each frame, toolUpdate records how
 * far the tool moved. While the activating input is held it runs the mover colliders, and on
 * release it clears the selections. The colliders read isStarting, the selections and lastMovement
 * to decide what to move and by how much. The tool takes the mouse position only after the
 * collisions run.
 */
package poi.tools;

import com.jme.math.Vector3f;
import com.jme.scene.Line;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;

import java.util.Vector;

import poi.Load;
import poi.gameentities.BallEntity;
import poi.gameentities.Entity;

/**
 * ToolMover.
 */
public class ToolMover extends BallEntity implements Tool {

    static final long serialVersionUID = 1L;

    protected boolean isMoving = false;
    /**
     * 0 when idle, 1 on the first held frame and 2 on later held frames. Only 1 counts as
     * starting, so items are selected only on that frame.
     */
    protected int starting = 0;
    protected Vector3f lastMovement = new Vector3f();
    protected Vector3f lastPos = new Vector3f();
    protected Vector<Entity> selectedEntitys = new Vector<Entity>(5);
    protected Vector<Line> selectedLines = new Vector<Line>(5);

    public ToolMover(float radius) {
        super("käsi", radius, 1.0f);

        TextureState ts = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
        ts.setTexture(Load.Texture("mover.png"), 0);
        setRenderState(ts);
    }

    public void addMoverLineCollider(com.jme.scene.Node collisionGeometry) {
        colliderList.add(new MoverLineCollider(this, collisionGeometry));
    }

    public void addMoverBallCollider(com.jme.scene.Node collisionGeometry) {
        colliderList.add(new MoverBallCollider(this, collisionGeometry));
    }

    /**
     * The empty override leaves per-frame entity updates with nothing to do for this tool; its
     * work happens in toolUpdate.
     */
    @Override
    public void update(float tpf) {
    }

    public void toolUpdate(final Vector3f mousePosWorld, boolean isActivateTool) {
        // Because setPos comes last, getPos here is the previous frame's mouse position. Example:
        // position (5,2) with lastPos (3,2) gives lastMovement (2,0).
        lastMovement.set(getPos().subtract(lastPos));
        lastPos.set(getPos());

        if (isActivateTool) {
            starting = starting == 0 ? 1 : 2; //0==not starting, 1== starting,2=continue starting
            updateCollisions(); // my collision detector
        } else {
            starting = 0;
            // On release both selections are cleared, so the next press starts a fresh selection.
            removeSelectedEntities();
            removeSelectedLines();
        }

        setPos(mousePosWorld);
    }

    public Vector3f getLastMovement() {
        return lastMovement;
    }

    public void setLastMovement(Vector3f lastMovement) {
        this.lastMovement = lastMovement;
    }

    public Vector3f getLastPos() {
        return lastPos;
    }

    public void setLastPos(Vector3f lastPos) {
        this.lastPos = lastPos;
    }

    public Vector<Entity> getSelectedEntitys() {
        return selectedEntitys;
    }

    public void addSelectedEntity(Entity entity) {
        selectedEntitys.add(entity);
    }

    public void removeSelectedEntities() {
        selectedEntitys.clear();
    }

    public Vector<Line> getSelectedLines() {
        return selectedLines;
    }

    public void addSelectedLine(Line line) {
        selectedLines.add(line);
    }

    public void removeSelectedLines() {
        selectedLines.clear();
    }

    public boolean isStarting() {
        if (starting == 1) {
            return true;
        }
        return false;
    }

    /**
     * Other wiring with one path node plus poi, bonus and force nodes. Unlike ToolHandler's setup,
     * it adds no static path, killer or goal colliders.
     */
    public void initialize(com.jme.scene.Node poiParent, com.jme.scene.Node bonusParent, com.jme.scene.Node forceParent, com.jme.scene.Node pathParent) {
        detachAllColliders();
        addMoverLineCollider(pathParent);
        addMoverBallCollider(poiParent);
        addMoverBallCollider(bonusParent);
        addMoverBallCollider(forceParent);
    }

    @Override
    public String getToolName() {
        return GetToolName();
    }

    public static String GetToolName() {
        return "käsi";
    }

    public void onMouseClick() {
    }

    public void setDefaults() {
    }
}
