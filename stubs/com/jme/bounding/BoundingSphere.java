// Stand-in for jMonkeyEngine 1.0's BoundingSphere (see README.md): the sphere around the box of the points.
package com.jme.bounding;

import com.jme.math.Quaternion;
import com.jme.math.Vector3f;

import java.nio.FloatBuffer;

public class BoundingSphere extends BoundingVolume {

    protected float radius;

    public BoundingSphere() {}

    public BoundingSphere(float radius, Vector3f center) {
        this.radius = radius;
        this.center = center;
    }

    public void computeFromPoints(FloatBuffer points) {
        Vector3f[] minMax = minMax(points);
        center = minMax[0].add(minMax[1]).multLocal(0.5f);
        radius = minMax[1].subtract(center).length();
    }

    public BoundingVolume transform(Quaternion rotation, Vector3f translation, Vector3f scale) {
        Vector3f scaled = new Vector3f(center.x * scale.x, center.y * scale.y, center.z * scale.z);
        float largest = Math.max(Math.abs(scale.x), Math.max(Math.abs(scale.y), Math.abs(scale.z)));
        return new BoundingSphere(radius * largest, rotation.mult(scaled).addLocal(translation));
    }

    protected float extent(int axis) { return radius; }
}
