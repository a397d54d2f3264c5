// Stand-in for jMonkeyEngine 1.0's Quaternion (see README.md): rotations that compute for real.
package com.jme.math;

public class Quaternion {

    public float x, y, z, w = 1;

    public Quaternion() {}

    public Quaternion(float x, float y, float z, float w) { this.x = x; this.y = y; this.z = z; this.w = w; }

    public Quaternion fromAngleAxis(float angle, Vector3f axis) {
        Vector3f n = axis.normalize();
        float s = FastMath.sin(angle / 2);
        x = n.x * s; y = n.y * s; z = n.z * s; w = FastMath.cos(angle / 2);
        return this;
    }

    public Quaternion mult(Quaternion q) {
        return new Quaternion(w * q.x + x * q.w + y * q.z - z * q.y,
                              w * q.y - x * q.z + y * q.w + z * q.x,
                              w * q.z + x * q.y - y * q.x + z * q.w,
                              w * q.w - x * q.x - y * q.y - z * q.z);
    }

    /** The vector rotated by this quaternion. */
    public Vector3f mult(Vector3f v) {
        Quaternion r = mult(new Quaternion(v.x, v.y, v.z, 0)).mult(new Quaternion(-x, -y, -z, w));
        return new Vector3f(r.x, r.y, r.z);
    }
}
