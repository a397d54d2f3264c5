// Stand-in for jMonkeyEngine 1.0's FastMath (see README.md): float versions of java.lang.Math.
package com.jme.math;

import java.util.Random;

public final class FastMath {

    public static final float PI = (float) Math.PI;

    private static final Random random = new Random();

    public static float sin(float a) { return (float) Math.sin(a); }

    public static float cos(float a) { return (float) Math.cos(a); }

    public static float sqrt(float a) { return (float) Math.sqrt(a); }

    public static float atan2(float y, float x) { return (float) Math.atan2(y, x); }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    /** A random float in [0, 1). */
    public static float nextRandomFloat() { return random.nextFloat(); }
}
