// Stand-in for jMonkeyEngine 1.0's Quad (see README.md): a width x height rectangle centred on its
// origin in the xy plane.
package com.jme.scene.shape;

import com.jme.math.Vector3f;
import com.jme.scene.Geometry;

public class Quad extends Geometry {

    public Quad() {}

    public Quad(String name, float width, float height) {
        super(name);
        resize(width, height);
    }

    /**
     * Sets no texture coordinates, unlike jME's Quad.
     */
    public void resize(float width, float height) {
        float w = width / 2, h = height / 2;
        vertices = toBuffer(new Vector3f[] {
            new Vector3f(-w, h, 0), new Vector3f(-w, -h, 0), new Vector3f(w, -h, 0), new Vector3f(w, h, 0)});
        normals = toBuffer(new Vector3f[] {Vector3f.UNIT_Z, Vector3f.UNIT_Z, Vector3f.UNIT_Z, Vector3f.UNIT_Z});
    }
}
