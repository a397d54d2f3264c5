// Stand-in for jMonkeyEngine 1.0's Vector2f (see README.md): a 2D vector that computes for real.
package com.jme.math;

public class Vector2f {

    public float x, y;

    public Vector2f() {}

    public Vector2f(float x, float y) { this.x = x; this.y = y; }

    public Vector2f(Vector2f v) { this(v.x, v.y); }

    public Vector2f set(float x, float y) { this.x = x; this.y = y; return this; }

    public Vector2f set(Vector2f v) { return set(v.x, v.y); }

    public Vector2f subtractLocal(Vector2f v) { x -= v.x; y -= v.y; return this; }

    public float lengthSquared() { return x * x + y * y; }
}
