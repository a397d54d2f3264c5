// Stand-in for jMonkeyEngine 1.0's ZBufferState (see README.md): a depth test that no renderer here reads.
package com.jme.scene.state;

public class ZBufferState extends RenderState {

    public int getType() { return RS_ZBUFFER; }

    public void setFunction(int function) {}
}
