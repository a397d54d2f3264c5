// Stand-in for jMonkeyEngine 1.0's TextureState (see README.md): the textures of a spatial, by unit.
package com.jme.scene.state;

import com.jme.image.Texture;

public class TextureState extends RenderState {

    public static final int UNITS = 8;

    private final Texture[] textures = new Texture[UNITS];

    /** No renderer here needs power-of-two sizes. */
    public static void forceNonPowerOfTwoTextureSizeUsage() {}

    public int getType() { return RS_TEXTURE; }

    public void setTexture(Texture texture, int unit) { textures[unit] = texture; }

    public Texture getTexture(int unit) { return textures[unit]; }
}
