// Stand-in for jMonkeyEngine 1.0's KeyInput (see README.md): the keyboard, driven by the typed input
// commands (InputSystem). Key codes are the usual keyboard scan codes.
package com.jme.input;

import java.util.ArrayList;

public class KeyInput {

    public static final int KEY_ESCAPE = 1, KEY_1 = 2, KEY_2 = 3, KEY_3 = 4, KEY_4 = 5, KEY_5 = 6, KEY_6 = 7,
            KEY_7 = 8, KEY_8 = 9, KEY_9 = 10, KEY_0 = 11, KEY_MINUS = 12, KEY_BACK = 14, KEY_Q = 16, KEY_W = 17,
            KEY_E = 18, KEY_R = 19, KEY_T = 20, KEY_Y = 21, KEY_U = 22, KEY_I = 23, KEY_O = 24, KEY_P = 25,
            KEY_RETURN = 28, KEY_LCONTROL = 29, KEY_A = 30, KEY_S = 31, KEY_D = 32, KEY_F = 33, KEY_G = 34,
            KEY_H = 35, KEY_J = 36, KEY_K = 37, KEY_L = 38, KEY_Z = 44, KEY_X = 45, KEY_C = 46, KEY_V = 47,
            KEY_B = 48, KEY_N = 49, KEY_M = 50, KEY_PERIOD = 52, KEY_SPACE = 57, KEY_F1 = 59, KEY_F2 = 60,
            KEY_SUBTRACT = 74, KEY_ADD = 78, KEY_HOME = 199, KEY_UP = 200, KEY_PRIOR = 201, KEY_END = 207,
            KEY_DOWN = 208, KEY_NEXT = 209;

    private static final KeyInput keyInput = new KeyInput();

    private final ArrayList<KeyInputListener> listeners = new ArrayList<KeyInputListener>();
    private final boolean[] down = new boolean[256];

    public static KeyInput get() { return keyInput; }

    public void addListener(KeyInputListener listener) { listeners.add(listener); }

    public void removeListeners() { listeners.clear(); }

    public boolean isKeyDown(int keyCode) { return down[keyCode]; }

    /** Presses or releases a key and tells the listeners that were there when it happened. */
    void key(int keyCode, char character, boolean pressed) {
        down[keyCode] = pressed;
        for (KeyInputListener listener : new ArrayList<KeyInputListener>(listeners))
            listener.onKey(character, keyCode, pressed);
    }
}
