// Stand-in for jMonkeyEngine 1.0's TextureManager (see README.md): opens and reads the image, so a
// missing file shows as an error; the texture keeps no pixels.
package com.jme.util;

import com.jme.image.Texture;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.Level;

public class TextureManager {

    /**
     * The filters, anisotropy and flip are ignored here, while jME applies them to the texture.
     */
    public static Texture loadTexture(URL file, int minFilter, int magFilter, float anisotropy, boolean flipped) {
        try (InputStream in = file.openStream()) {
            in.readAllBytes();
        } catch (IOException | NullPointerException e) {
            LoggingSystem.getLogger().log(Level.SEVERE, "Could not load texture: " + file, e);
        }
        return new Texture();
    }
}
