/*
 * A free-hand drawing tool: a textured ball that follows the cursor and passes each frame's mouse
 * position to the path handler, which does the drawing. reInitialize can swap the path handler,
 * and toggleUseStaticDraw switches its static-path mode.
 */
package poi.tools;

import com.jme.math.Vector3f;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;

import poi.Load;
import poi.PathHandler;
import poi.gameentities.BallEntity;

/**
 * Tool for drawing paths free hand.
 */
public class ToolFreeHandDraw extends BallEntity implements Tool {

    static final long serialVersionUID = 1L;
    protected PathHandler pathHandler = null;

    public ToolFreeHandDraw(float radius, PathHandler pathHandler) {
        super("piirto", radius, 1.0f);

        TextureState ts = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
        ts.setTexture(Load.Texture("drawer.png"), 0);
        setRenderState(ts);

        reInitialize(pathHandler);
    }

    /**
     * Called every frame whether or not isActivateTool is set. The drawing call receives the mouse
     * position each frame.
     */
    @Override
    public void toolUpdate(final Vector3f mousePosWorld, boolean isActivateTool) {
        pathHandler.drawFreeHand(mousePosWorld);
        setPos(mousePosWorld);
    }

    @Override
    public String getToolName() {
        return GetToolName();
    }

    public static String GetToolName() {
        return "piirto";
    }

    /**
     * Called again when a new path handler takes over, so that later frames draw into it.
     */
    public void reInitialize(PathHandler pathHandler) {
        this.pathHandler = pathHandler;
    }

    public void onMouseClick() {
    }

    public void setDefaults() {
    }

    /**
     * Flips the handler's current static-path setting, so each call switches modes.
     */
    public void toggleUseStaticDraw() {
        pathHandler.setUseStaticPath(!pathHandler.isUseStaticPath());
    }
}
