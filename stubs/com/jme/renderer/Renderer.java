// Stand-in for jMonkeyEngine 1.0's Renderer (see README.md): it draws no pixels. Drawing a frame notes
// each quad it reaches (not culled) whose textures hold a text, with its screen position; the
// `screen` input command prints the last frame's list.
package com.jme.renderer;

import com.jme.image.Texture;
import com.jme.math.Vector3f;
import com.jme.scene.Geometry;
import com.jme.scene.Spatial;
import com.jme.scene.state.AlphaState;
import com.jme.scene.state.GLSLShaderObjectsState;
import com.jme.scene.state.LightState;
import com.jme.scene.state.RenderState;
import com.jme.scene.state.TextureState;
import com.jme.scene.state.ZBufferState;
import com.jme.system.DisplaySystem;

import java.util.ArrayList;
import java.util.List;

public class Renderer {

    public static final int QUEUE_INHERIT = 0, QUEUE_OPAQUE = 2, QUEUE_TRANSPARENT = 3, QUEUE_ORTHO = 4;

    private final Camera camera = new Camera();
    private List<String> frame = new ArrayList<String>(), lastFrame = new ArrayList<String>();

    public Camera getCamera() { return camera; }

    public TextureState createTextureState() { return new TextureState(); }

    public AlphaState createAlphaState() { return new AlphaState(); }

    public ZBufferState createZBufferState() { return new ZBufferState(); }

    public LightState createLightState() { return new LightState(); }

    public GLSLShaderObjectsState createGLSLShaderObjectsState() { return new GLSLShaderObjectsState(); }

    public void clearBuffers() { frame = new ArrayList<String>(); }

    public void displayBackBuffer() { lastFrame = frame; }

    /** The texts drawn in the last whole frame, one "X Y text" line each. */
    public List<String> getLastFrameTexts() { return lastFrame; }

    public void draw(Spatial spatial) {
        if (spatial.getEffectiveCullMode() != Spatial.CULL_ALWAYS) spatial.draw(this);
    }

    /** Called by Geometry.draw: notes the geometry if a text has been rendered into its textures. */
    public void draw(Geometry geometry) {
        TextureState ts = (TextureState) geometry.getRenderState(RenderState.RS_TEXTURE);
        for (int unit = 0; ts != null && unit < TextureState.UNITS; unit++) {
            Texture texture = ts.getTexture(unit);
            if (texture == null || texture.text == null || texture.text.trim().isEmpty()) continue;
            Vector3f at = geometry.getWorldTranslation();
            if (geometry.getEffectiveRenderQueueMode() != QUEUE_ORTHO)
                at = DisplaySystem.getDisplaySystem().getScreenCoordinates(at);
            frame.add(Math.round(at.x) + " " + Math.round(at.y) + " " + texture.text.trim());
        }
    }
}
