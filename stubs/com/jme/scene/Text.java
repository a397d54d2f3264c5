// Stand-in for jMonkeyEngine 1.0's Text (see README.md): a string in a fixed-width font, 10 x 16
// pixels a character at scale 1; its width and height follow the characters and the local scale.
package com.jme.scene;

public class Text extends Geometry {

    static final float CHAR_WIDTH = 10, CHAR_HEIGHT = 16;

    private StringBuffer text;

    public Text(String name, String text) {
        super(name);
        print(text);
    }

    public void print(String text) { this.text = new StringBuffer(text); }

    public void print(StringBuffer text) { print(text.toString()); }

    public StringBuffer getText() { return text; }

    public float getWidth() { return text.length() * CHAR_WIDTH * localScale.x; }

    public float getHeight() { return CHAR_HEIGHT * localScale.y; }
}
