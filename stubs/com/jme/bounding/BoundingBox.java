// Stand-in for jMonkeyEngine 1.0's BoundingBox (see README.md): an axis-aligned box.
package com.jme.bounding;

import com.jme.math.Quaternion;
import com.jme.math.Vector3f;

import java.nio.FloatBuffer;

public class BoundingBox extends BoundingVolume {

    protected Vector3f extents = new Vector3f();

    public BoundingBox() {}

    public BoundingBox(Vector3f center, Vector3f extents) {
        this.center = center;
        this.extents = extents;
    }

    public void computeFromPoints(FloatBuffer points) {
        extents = fitCenter(points).subtract(center);
    }

    /** The box around the rotated box, so it stays axis-aligned. */
    public BoundingVolume transform(Quaternion rotation, Vector3f translation, Vector3f scale) {
        Vector3f newExtents = new Vector3f(), scaled = extents.mult(scale);
        Vector3f[] axes = {new Vector3f(scaled.x, 0, 0), new Vector3f(0, scaled.y, 0), new Vector3f(0, 0, scaled.z)};
        for (Vector3f axis : axes) {
            Vector3f r = rotation.mult(axis);
            newExtents.addLocal(new Vector3f(Math.abs(r.x), Math.abs(r.y), Math.abs(r.z)));
        }
        return new BoundingBox(rotation.mult(center.mult(scale)).addLocal(translation), newExtents);
    }

    protected float extent(int axis) { return axis == 0 ? extents.x : (axis == 1 ? extents.y : extents.z); }
}
