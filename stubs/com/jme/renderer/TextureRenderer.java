// Stand-in for jMonkeyEngine 1.0's TextureRenderer (see README.md): draws no pixels; rendering a Text
// into a texture leaves the text with that texture, which is how the `screen` command lists it.
package com.jme.renderer;

import com.jme.image.Texture;
import com.jme.scene.Spatial;
import com.jme.scene.Text;

public class TextureRenderer {

    /** No pixels are drawn, so the background colour and the camera are not kept. */
    public void setBackgroundColor(ColorRGBA color) {}

    public void setCamera(Camera camera) {}

    public void setupTexture(Texture texture) { texture.text = null; }

    public void render(Spatial spatial, Texture texture) {
        if (spatial instanceof Text) texture.text = ((Text) spatial).getText().toString();
    }
}
