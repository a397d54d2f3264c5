package poi.tools;

import com.jme.math.Vector3f;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;

import poi.Load;
import poi.PathHandler;
import poi.gameentities.BallEntity;

/**
 * Tool for drawing lines.
 */
public class ToolLineDraw extends BallEntity implements Tool {

    static final long serialVersionUID = 1L;
    protected PathHandler pathHandler = null;

    /**
     * The name "viiva" must match GetToolName, because ToolHandler finds tools by that name.
     */
    public ToolLineDraw(float radius, PathHandler pathHandler) {
        super("viiva", radius, 1.0f);

        TextureState ts = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
        ts.setTexture(Load.Texture("drawer2.png"), 0);
        setRenderState(ts);

        reInitialize(pathHandler);
    }

    /**
     * Passes the mouse position to the path handler on every frame, whether or not isActivateTool
     * is set. The tool sprite then follows the cursor.
     */
    @Override
    public void toolUpdate(final Vector3f mousePosWorld, boolean isActivateTool) {
        
        pathHandler.drawLine(mousePosWorld);
        setPos(mousePosWorld);
    }

    @Override
    public String getToolName() {
        return GetToolName();
    }

    public static String GetToolName() {
        return "viiva";
    }

    /**
     * Rebinds the tool to a new PathHandler without building the tool again.
     */
    public void reInitialize(PathHandler pathHandler) {
        this.pathHandler = pathHandler;
    }

    public void onMouseClick() {
    }

    public void setDefaults() {
    }
}
