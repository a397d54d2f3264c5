// Stand-in for jMonkeyEngine 1.0's MouseInput (see README.md): the mouse, driven by the typed input
// commands (InputSystem). Positions are screen pixels, (0, 0) at the bottom left.
package com.jme.input;

import java.util.ArrayList;

public class MouseInput {

    private static final MouseInput mouseInput = new MouseInput();

    private final ArrayList<MouseInputListener> listeners = new ArrayList<MouseInputListener>();
    private final boolean[] down = new boolean[3];
    private int x, y, xDelta, yDelta;

    public static MouseInput get() { return mouseInput; }

    public void addListener(MouseInputListener listener) { listeners.add(listener); }

    public void removeListeners() { listeners.clear(); }

    public int getXAbsolute() { return x; }

    public int getYAbsolute() { return y; }

    /** How far the mouse moved this frame. */
    public int getXDelta() { return xDelta; }

    public int getYDelta() { return yDelta; }

    public boolean isButtonDown(int button) { return down[button]; }

    /** Puts the cursor there without a move of the mouse. */
    public void setCursorPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    void newFrame() { xDelta = yDelta = 0; }

    void move(int newX, int newY) {
        int dx = newX - x, dy = newY - y;
        xDelta += dx;
        yDelta += dy;
        setCursorPosition(newX, newY);
        for (MouseInputListener listener : new ArrayList<MouseInputListener>(listeners))
            listener.onMove(dx, dy, x, y);
    }

    void button(int button, boolean pressed) {
        down[button] = pressed;
        for (MouseInputListener listener : new ArrayList<MouseInputListener>(listeners))
            listener.onButton(button, pressed, x, y);
    }

    void wheel(int delta) {
        for (MouseInputListener listener : new ArrayList<MouseInputListener>(listeners))
            listener.onWheel(delta, x, y);
    }
}
