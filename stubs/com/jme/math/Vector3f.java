// Stand-in for jMonkeyEngine 1.0's Vector3f (see README.md): a 3D vector that computes for real and
// saves as x, y and z. Normalizing the zero vector gives the zero vector.
package com.jme.math;

import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;
import com.jme.util.export.Savable;

import java.io.IOException;

public class Vector3f implements Savable {

    public static final Vector3f ZERO = new Vector3f(0, 0, 0);
    public static final Vector3f UNIT_Z = new Vector3f(0, 0, 1);

    public float x, y, z;

    public Vector3f() {}

    public Vector3f(float x, float y, float z) { set(x, y, z); }

    public Vector3f(Vector3f v) { set(v); }

    public Vector3f set(float x, float y, float z) { this.x = x; this.y = y; this.z = z; return this; }

    public Vector3f set(Vector3f v) { return set(v.x, v.y, v.z); }

    public Vector3f add(Vector3f v) { return new Vector3f(x + v.x, y + v.y, z + v.z); }

    public Vector3f addLocal(Vector3f v) { return set(x + v.x, y + v.y, z + v.z); }

    public Vector3f subtract(Vector3f v) { return new Vector3f(x - v.x, y - v.y, z - v.z); }

    public Vector3f mult(float s) { return new Vector3f(x * s, y * s, z * s); }

    /** Component by component. */
    public Vector3f mult(Vector3f v) { return new Vector3f(x * v.x, y * v.y, z * v.z); }

    public Vector3f multLocal(float s) { return set(x * s, y * s, z * s); }

    public Vector3f negateLocal() { return multLocal(-1); }

    public float dot(Vector3f v) { return x * v.x + y * v.y + z * v.z; }

    public float lengthSquared() { return dot(this); }

    public float length() { return FastMath.sqrt(lengthSquared()); }

    public float distanceSquared(Vector3f v) { return subtract(v).lengthSquared(); }

    public Vector3f normalize() { return new Vector3f(this).normalizeLocal(); }

    public Vector3f normalizeLocal() {
        float length = length();
        return length == 0 ? this : multLocal(1 / length);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Vector3f)) return false;
        Vector3f v = (Vector3f) o;
        return x == v.x && y == v.y && z == v.z;
    }

    public void write(JMEExporter e) throws IOException {
        e.getCapsule(this).write(x, "x", 0f);
        e.getCapsule(this).write(y, "y", 0f);
        e.getCapsule(this).write(z, "z", 0f);
    }

    public void read(JMEImporter e) throws IOException {
        set(e.getCapsule(this).readFloat("x", 0), e.getCapsule(this).readFloat("y", 0),
            e.getCapsule(this).readFloat("z", 0));
    }

    public Class getClassTag() { return Vector3f.class; }
}
