// Stand-in for jMonkeyEngine 1.0's MouseInputListener (see README.md).
package com.jme.input;

public interface MouseInputListener {

    void onButton(int button, boolean pressed, int x, int y);

    void onMove(int xDelta, int yDelta, int newX, int newY);

    void onWheel(int wheelDelta, int x, int y);
}
