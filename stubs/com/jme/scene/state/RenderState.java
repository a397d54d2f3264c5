// Stand-in for jMonkeyEngine 1.0's RenderState (see README.md): a state kept on a spatial by its type number.
package com.jme.scene.state;

public abstract class RenderState {

    public static final int RS_ALPHA = 0, RS_LIGHT = 3, RS_TEXTURE = 6, RS_ZBUFFER = 8,
            RS_GLSL_SHADER_OBJECTS = 14, RS_MAX_STATE = 16;

    public abstract int getType();

    /** No renderer here reads the states, so being enabled changes nothing. */
    public void setEnabled(boolean enabled) {}
}
