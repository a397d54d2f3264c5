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
        Vector3f[] minMax = minMax(points);
        center = minMax[0].add(minMax[1]).multLocal(0.5f);
        extents = minMax[1].subtract(center);
    }

    /** The box around the rotated box, so it stays axis-aligned. */
    public BoundingVolume transform(Quaternion rotation, Vector3f translation, Vector3f scale) {
        Vector3f newExtents = new Vector3f();
        Vector3f[] axes = {new Vector3f(extents.x * scale.x, 0, 0), new Vector3f(0, extents.y * scale.y, 0),
                           new Vector3f(0, 0, extents.z * scale.z)};
        for (Vector3f axis : axes) {
            Vector3f r = rotation.mult(axis);
            newExtents.addLocal(new Vector3f(Math.abs(r.x), Math.abs(r.y), Math.abs(r.z)));
        }
        Vector3f scaled = new Vector3f(center.x * scale.x, center.y * scale.y, center.z * scale.z);
        return new BoundingBox(rotation.mult(scaled).addLocal(translation), newExtents);
    }

    protected float extent(int axis) { return axis == 0 ? extents.x : (axis == 1 ? extents.y : extents.z); }
}
