// Stand-in for jMonkeyEngine 1.0's AlphaState (see README.md): blending and alpha-test settings,
// which no renderer here reads.
package com.jme.scene.state;

public class AlphaState extends RenderState {

    public static final int TF_GREATER = 4, SB_SRC_ALPHA = 4, DB_ONE = 1;

    public int getType() { return RS_ALPHA; }

    /**
     * These settings are not kept here, while jME keeps them for its getters.
     */
    public void setBlendEnabled(boolean enabled) {}

    public void setTestEnabled(boolean enabled) {}

    public void setTestFunction(int function) {}

    public void setSrcFunction(int function) {}

    public void setDstFunction(int function) {}

    public void setReference(float reference) {}
}
