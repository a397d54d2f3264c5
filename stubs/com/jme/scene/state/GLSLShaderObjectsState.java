// Stand-in for jMonkeyEngine 1.0's GLSLShaderObjectsState (see README.md): load opens and reads the
// vertex and fragment shader sources, so a missing file shows as an error. Nothing is compiled or run.
package com.jme.scene.state;

import com.jme.util.LoggingSystem;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.Level;

public class GLSLShaderObjectsState extends RenderState {

    public int getType() { return RS_GLSL_SHADER_OBJECTS; }

    /**
     * Always true here, while jME asks the graphics driver.
     */
    public boolean isSupported() { return true; }

    public void load(URL vert, URL frag) {
        for (URL source : new URL[] {vert, frag}) {
            try (InputStream in = source.openStream()) {
                in.readAllBytes();
            } catch (IOException | NullPointerException e) {
                LoggingSystem.getLogger().log(Level.SEVERE, "Could not load shader source: " + source, e);
            }
        }
    }

    /** Takes a uniform of any type; with no shader run, it is not kept. */
    public void setUniform(String name, Object value) {}
}
