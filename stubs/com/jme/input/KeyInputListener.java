// Stand-in for jMonkeyEngine 1.0's KeyInputListener (see README.md).
package com.jme.input;

public interface KeyInputListener {

    void onKey(char character, int keyCode, boolean pressed);
}
