/*
 * Keeps the list of tools, tracks which one is current, and routes left clicks and per-frame
 * updates to it. The constructor adds a mouse listener and creates the entity handler for the tool
 * entities. addBasicTools must then add tools before update or a click runs, because both reach
 * the current tool by index. reInitializeBasicTools rewires colliders and handler references when
 * the game's entity handlers are replaced.
 */
package poi.tools;

import com.jme.input.MouseInput;
import com.jme.input.MouseInputListener;
import com.jme.math.Vector3f;
import com.jme.scene.Node;

import java.util.Vector;

import poi.PathHandler;
import poi.gameentities.Entity;
import poi.gameentities.EntityHandler;
import poi.gameentities.ToolEntityHandler;

/**
 * Helper class for tools.
 */
public class ToolHandler {

    /**
     * Tools in selection order; currentTool is an index into this list.
     */
    protected Vector<Tool> tools = new Vector<Tool>(10);
    /**
     * -1 means no tool is selected, and getCurrentTool then throws from Vector.get.
     */
    protected int currentTool = -1;
    /**
     * Every added tool is also registered here as an entity and is updated each frame after the
     * current tool.
     */
    protected ToolEntityHandler toolEntityHandler = null;
    //basic tools
    protected ToolFreeHandDraw freeHandDraw = null;

    public ToolFreeHandDraw getBasicToolFreeHandDraw() {
        return freeHandDraw;
    }

    public ToolLineDraw getBasicToolLineDraw() {
        return lineDraw;
    }

    public ToolMover getBasicToolMover() {
        return mover;
    }

    public ToolPusher getBasicToolPusher() {
        return pusher;
    }

    public ToolRemover getBasicToolRemover() {
        return remover;
    }

    public ToolWand getBasicToolWand() {
        return wand;
    }
    /**
     * Basic tool references used by reInitializeBasicTools; they stay null until addBasicTools
     * runs.
     */
    protected ToolLineDraw lineDraw = null;
    protected ToolRemover remover = null;
    protected ToolMover mover = null;
    protected ToolPusher pusher = null;
    protected ToolWand wand = null;
    /**
     * While paused, a click belongs to the GUI that is open, not to the current tool; a press that
     * began then keeps the tool idle until it is released.
     */
    protected boolean paused = false, pressedWhilePaused = false;

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * A left-button press goes to the current tool, unless paused. It fails if no tool has been added yet.
     */
    public ToolHandler(Node rootNode) {
        MouseInput.get().addListener(
                new MouseInputListener() {

                    public void onButton(int button, boolean pressed, int x, int y) {

                        if (button == 0) {
                            if (pressed && !paused) getCurrentTool().onMouseClick();
                            // Set on every left-button event: true only for a press made while
                            // paused. The next release clears it, and tool updates resume.
                            pressedWhilePaused = pressed && paused;
                        }
                    }

                    public void onMove(int xDelta, int yDelta, int newX, int newY) {
                    }

                    public void onWheel(int wheelDelta, int x, int y) {
                    }
                });

        toolEntityHandler = new ToolEntityHandler(rootNode, true);
    }

    public void update(final Vector3f mousePosWorld, boolean isActivateTool, float tpf) {
        // Skipped while a paused press is held, so the tool does not act on a click meant for the
        // GUI; the tool entities still update.
        if (!pressedWhilePaused) getCurrentTool().toolUpdate(mousePosWorld, isActivateTool);
        toolEntityHandler.update(tpf);
    }

    public void addBasicTools(PathHandler pathHandler, EntityHandler poiHandler, EntityHandler bonusHandler, EntityHandler forcefieldHandler, EntityHandler killerHandler, EntityHandler goalHandler) {
        freeHandDraw = new ToolFreeHandDraw(0.3f, pathHandler);
        lineDraw = new ToolLineDraw(0.5f, pathHandler);
        remover = new ToolRemover(2.0f);
        mover = new ToolMover(3.0f);
        pusher = new ToolPusher(5.0f, 0.333f);
        wand = new ToolWand(5000);

        // The order of these calls fixes the indices used by setNextTool and setPreviousTool;
        // free-hand draw is index 0 and becomes current.
        addTool(freeHandDraw);
        addTool(lineDraw);
        addTool(remover);
        addTool(mover);
        addTool(pusher);
        addTool(wand);
        toolEntityHandler.addExtraStuff(wand.getPoints());

        reInitializeBasicTools(pathHandler, poiHandler, bonusHandler, forcefieldHandler, killerHandler, goalHandler);
    }

    // update new entity references and dos collision detectors initialization
    public void reInitializeBasicTools(PathHandler pathHandler, EntityHandler poiHandler, EntityHandler bonusHandler, EntityHandler forcefieldHandler, EntityHandler killerHandler, EntityHandler goalHandler) {
        freeHandDraw.reInitialize(pathHandler);
        lineDraw.reInitialize(pathHandler);

        // Colliders are detached before the new ones are added, so each call builds the collider
        // sets again from the given nodes.
        remover.detachAllColliders();
        mover.detachAllColliders();
        pusher.detachAllColliders();
        // The remover reaches drawn and static path lines and poi, bonus, forcefield and killer
        // balls, but not goal balls.
        remover.addRemoverLineCollider(pathHandler.getGreatPathParentNode());
        remover.addRemoverLineCollider(pathHandler.getGreatStaticPathParentNode());
        remover.addRemoverBallCollider(poiHandler.getEntityParentNode());
        remover.addRemoverBallCollider(bonusHandler.getEntityParentNode());
        remover.addRemoverBallCollider(forcefieldHandler.getEntityParentNode());
        remover.addRemoverBallCollider(killerHandler.getEntityParentNode());

        // The mover reaches the same nodes as the remover plus goal balls.
        mover.addMoverLineCollider(pathHandler.getGreatPathParentNode());
        mover.addMoverLineCollider(pathHandler.getGreatStaticPathParentNode());
        mover.addMoverBallCollider(poiHandler.getEntityParentNode());
        mover.addMoverBallCollider(bonusHandler.getEntityParentNode());
        mover.addMoverBallCollider(forcefieldHandler.getEntityParentNode());
        mover.addMoverBallCollider(killerHandler.getEntityParentNode());
        mover.addMoverBallCollider(goalHandler.getEntityParentNode());

        // The pusher collides only with poi balls and drawn, non-static path lines.
        pusher.addPusherBallCollider(poiHandler.getEntityParentNode());
        pusher.addPusherLineCollider(pathHandler.getGreatPathParentNode());
        pusher.setMaxSpeed(300);

        wand.initialize(poiHandler);

    }

    /**
     * Every tool must also be an Entity, because it is cast for the entity handler; a tool that is
     * not an Entity throws ClassCastException.
     */
    public void addTool(final Tool tool) {
        tools.add(tool);
        toolEntityHandler.addEntity((Entity) tool);

        // The first tool added becomes current and visible; later tools start hidden.
        if (currentTool == -1) {
            currentTool = 0;
            tool.setVisible(true);
        } else {
            tool.setVisible(false);
        }
    }

    /**
     * Empties the list and resets to no tool, but the tools stay in the entity handler and the
     * basic tool fields keep their references.
     */
    public void detachAll() {
        tools.clear();
        currentTool = -1;
    }

    public int toolCount() {
        return tools.size();
    }

    public Tool getCurrentTool() {
        return tools.get(currentTool);
    }

    public void setCurrentTool(int currentTool) {
        // The index is not range-checked. A bad value throws when the new tool is shown, after the
        // old tool is hidden and the index has already changed.
        if (this.currentTool != -1) {
            getCurrentTool().setVisible(false);
        }
        this.currentTool = currentTool;

        getCurrentTool().setVisible(true);
    }

    public void setCurrentTool(String toolName) {
        boolean toolNotFound = true;
        // Selects the first tool whose name matches exactly. An unknown name keeps the current
        // tool and prints a warning.
        for (int i = 0; i < tools.size(); i++) {
            if (toolName.equals(tools.get(i).getToolName())) {
                setCurrentTool(i);
                toolNotFound = false;
                break;
            }
        }
        if (toolNotFound) {
            System.out.println("WARNING: at ToolHandler.setCurrentTool(String toolName) '" + toolName + "' not found!");
        }
    }

    public void setNextTool() {
        // Wraps forward: with six tools, index 5 goes to 0.
        int next = currentTool == toolCount() - 1 ? 0 : currentTool + 1;
        setCurrentTool(next);
    }

    public void setPreviousTool() {
        // Wraps backward: index 0 goes to toolCount() - 1, which is 5 with six tools.
        int next = currentTool == 0 ? toolCount() - 1 : currentTool - 1;
        setCurrentTool(next);
    }

    public String getCurrentToolName() {
        // Returns a fixed placeholder instead of throwing when no tool is selected.
        return currentTool != -1 ? getCurrentTool().getToolName() : "<ei kalua!>";
    }

    public void setAllToolsDefaults() {
        for (int i = 0; i < tools.size(); i++) {
            tools.get(i).setDefaults();
        }
    }

    public void setCurrentToolDefault() {
        getCurrentTool().setDefaults();
    }
}
