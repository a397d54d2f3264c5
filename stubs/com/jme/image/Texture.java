// Stand-in for jMonkeyEngine 1.0's Texture (see README.md): no image is kept. A texture that a Text
// was rendered into keeps that text, for the `screen` input command.
package com.jme.image;

public class Texture {

    public static final int MM_LINEAR_LINEAR = 6, FM_LINEAR = 1, WM_WRAP_S_WRAP_T = 1;

    /** The text last rendered into this texture by a TextureRenderer, or null. */
    public String text;

    public void setWrap(int mode) {}

    public void setApply(int mode) {}
}
