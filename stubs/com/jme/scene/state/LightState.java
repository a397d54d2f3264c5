// Stand-in for jMonkeyEngine 1.0's LightState (see README.md): lighting that no renderer here computes.
package com.jme.scene.state;

public class LightState extends RenderState {

    /** The light combine mode that turns lighting off. */
    public static final int OFF = 0;

    public int getType() { return RS_LIGHT; }
}
