// Stand-in for jMonkeyEngine 1.0's DisplaySystem (see README.md): an 800 x 600 display with no window
// and no properties dialog. It maps screen pixels, (0, 0) at the bottom left, to world points and
// back through the renderer's camera. It counts as closing once the typed input has ended.
package com.jme.system;

import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.renderer.Renderer;
import com.jme.renderer.TextureRenderer;

public class DisplaySystem {

    private static final DisplaySystem display = new DisplaySystem();

    private final Renderer renderer = new Renderer();
    private boolean closing;

    public static DisplaySystem getDisplaySystem() { return display; }

    public int getWidth() { return 800; }

    public int getHeight() { return 600; }

    public Renderer getRenderer() { return renderer; }

    /** There is no window to put a title on. */
    public void setTitle(String title) {}

    public void setVSyncEnabled(boolean enabled) {}

    public String getDisplayRenderer() { return "stand-in renderer"; }

    public String getDisplayAPIVersion() { return "none"; }

    public void close() { closing = true; }

    public boolean isClosing() { return closing; }

    /**
     * Width, height and target are ignored here, while jME makes its texture renderer to them.
     */
    public TextureRenderer createTextureRenderer(int width, int height, int target) { return new TextureRenderer(); }

    public Vector3f getWorldCoordinates(Vector2f screen, float zDepth) {
        return renderer.getCamera().getWorldCoordinates(screen.x, screen.y, zDepth, getWidth(), getHeight());
    }

    public Vector3f getScreenCoordinates(Vector3f world) {
        return renderer.getCamera().getScreenCoordinates(world, getWidth(), getHeight());
    }
}
