// Stand-in for jMonkeyEngine 1.0's Line (see README.md): a geometry of line segments; its vertex
// buffer holds x, y, z per vertex.
package com.jme.scene;

import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;

public class Line extends Geometry {

    /** Drawn by no renderer here, so not kept. */
    public void setLineWidth(float width) {}

    public Line() {}

    /**
     * Colors and texture coordinates are dropped here, while jME's Line keeps them.
     */
    public Line(String name, Vector3f[] vertices, Vector3f[] normals, ColorRGBA[] colors, Vector2f[] texCoords) {
        super(name);
        this.vertices = toBuffer(vertices);
        this.normals = toBuffer(normals);
    }
}
