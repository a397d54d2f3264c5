// Stand-in for jMonkeyEngine 1.0's Light (see README.md): colours that no renderer here lights with.
package com.jme.light;

import com.jme.renderer.ColorRGBA;

public abstract class Light {

    public void setDiffuse(ColorRGBA color) {}

    public void setSpecular(ColorRGBA color) {}

    public void setAmbient(ColorRGBA color) {}

    public void setEnabled(boolean enabled) {}
}
