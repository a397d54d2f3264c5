// Stand-in for jMonkeyEngine 1.0's Camera (see README.md): a location and a frustum, looking down -z
// with a parallel projection. DisplaySystem maps between screen and world through it.
package com.jme.renderer;

import com.jme.math.Vector3f;

public class Camera {

    private final Vector3f location = new Vector3f();
    private float near = 1, far = 1000, left = -1, right = 1, top = 1, bottom = -1;

    public Vector3f getLocation() { return location; }

    public void setLocation(Vector3f location) { this.location.set(location); }

    public void setFrustum(float near, float far, float left, float right, float top, float bottom) {
        this.near = near; this.far = far; this.left = left; this.right = right; this.top = top; this.bottom = bottom;
    }

    /** The world point at screen pixel (x, y) of a width x height screen, zDepth 0 at near and 1 at far. */
    public Vector3f getWorldCoordinates(float x, float y, float zDepth, float width, float height) {
        return new Vector3f(location.x + left + x / width * (right - left),
                            location.y + bottom + y / height * (top - bottom),
                            location.z - near - zDepth * (far - near));
    }

    /** The screen pixel of a world point, z being its depth: 0 at near and 1 at far. */
    public Vector3f getScreenCoordinates(Vector3f world, float width, float height) {
        return new Vector3f((world.x - location.x - left) / (right - left) * width,
                            (world.y - location.y - bottom) / (top - bottom) * height,
                            (location.z - world.z - near) / (far - near));
    }
}
