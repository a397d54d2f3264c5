// Stand-in for jMonkeyEngine 1.0's BoundingVolume (see README.md): a volume fitted to a model's
// vertices. Two volumes meet when their axis-aligned extents overlap on every axis.
package com.jme.bounding;

import com.jme.math.Quaternion;
import com.jme.math.Vector3f;

import java.nio.FloatBuffer;

public abstract class BoundingVolume {

    protected Vector3f center = new Vector3f();

    /** Fits the volume to the points, x, y, z each; with none it shrinks to the origin. */
    public abstract void computeFromPoints(FloatBuffer points);

    /** A new volume, this one scaled, rotated and then moved. */
    public abstract BoundingVolume transform(Quaternion rotation, Vector3f translation, Vector3f scale);

    /** Half the volume's axis-aligned size along the axis, 0 x, 1 y, 2 z. */
    protected abstract float extent(int axis);

    public boolean intersects(BoundingVolume other) {
        Vector3f d = center.subtract(other.center);
        return Math.abs(d.x) <= extent(0) + other.extent(0) && Math.abs(d.y) <= extent(1) + other.extent(1)
                && Math.abs(d.z) <= extent(2) + other.extent(2);
    }

    /** Centres the volume on the box around the points and returns that box's largest corner. */
    protected Vector3f fitCenter(FloatBuffer points) {
        if (points == null || points.limit() < 3) return center = new Vector3f();
        Vector3f min = new Vector3f(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
        Vector3f max = new Vector3f(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        for (int i = 0; i + 2 < points.limit(); i += 3) {
            float x = points.get(i), y = points.get(i + 1), z = points.get(i + 2);
            min.set(Math.min(min.x, x), Math.min(min.y, y), Math.min(min.z, z));
            max.set(Math.max(max.x, x), Math.max(max.y, y), Math.max(max.z, z));
        }
        center = min.add(max).multLocal(0.5f);
        return max;
    }
}
