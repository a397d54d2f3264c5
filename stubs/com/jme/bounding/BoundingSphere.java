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
        radius = fitCenter(points).subtract(center).length();
    }

    public BoundingVolume transform(Quaternion rotation, Vector3f translation, Vector3f scale) {
        float largest = Math.max(Math.abs(scale.x), Math.max(Math.abs(scale.y), Math.abs(scale.z)));
        return new BoundingSphere(radius * largest, rotation.mult(center.mult(scale)).addLocal(translation));
    }

    /**
     * Spheres meet here when their bounding cubes overlap; jME compares centre distance with
     * summed radii.
     */
    protected float extent(int axis) { return radius; }
}
