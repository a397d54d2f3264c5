// Stand-in for jMonkeyEngine 1.0's Geometry (see README.md): a spatial with vertices (x, y, z each) and
// normals, a model bound fitted to the vertices and a world bound that follows its transforms. It
// saves its vertices, normals and the kind of its bound.
package com.jme.scene;

import com.jme.bounding.BoundingVolume;
import com.jme.renderer.Renderer;
import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;

import java.io.IOException;
import java.nio.FloatBuffer;

public abstract class Geometry extends Spatial {

    protected FloatBuffer vertices, normals;

    public Geometry() {}

    public Geometry(String name) { super(name); }

    public FloatBuffer getVertexBuffer(int batch) { return vertices; }

    public void setVertexBuffer(int batch, FloatBuffer buffer) { vertices = buffer; }

    public FloatBuffer getNormalBuffer(int batch) { return normals; }

    public void setNormalBuffer(int batch, FloatBuffer buffer) { normals = buffer; }

    /** Texture coordinates are not kept by the stand-in. */
    public void copyTextureCoords(int batch, int fromUnit, int toUnit) {}

    @Override
    public void updateModelBound() {
        if (modelBound != null) modelBound.computeFromPoints(vertices);
        updateWorldBound();
    }

    @Override
    public void updateWorldBound() {
        if (modelBound != null) worldBound = modelBound.transform(worldRotation, worldTranslation, worldScale);
    }

    @Override
    public void draw(Renderer r) { r.draw(this); }

    @Override
    public void write(JMEExporter e) throws IOException {
        super.write(e);
        e.getCapsule(this).write(toArray(vertices), "vertices", null);
        e.getCapsule(this).write(toArray(normals), "normals", null);
        e.getCapsule(this).write(modelBound == null ? null : modelBound.getClass().getName(), "bound", null);
    }

    @Override
    public void read(JMEImporter e) throws IOException {
        super.read(e);
        float[] v = e.getCapsule(this).readFloatArray("vertices", null), n = e.getCapsule(this).readFloatArray("normals", null);
        vertices = v == null ? null : FloatBuffer.wrap(v);
        normals = n == null ? null : FloatBuffer.wrap(n);
        String bound = e.getCapsule(this).readString("bound", null);
        if (bound != null) {
            try {
                setModelBound((BoundingVolume) Class.forName(bound).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException exc) {
                throw new IOException(exc);
            }
            updateModelBound();
        }
    }

    private static float[] toArray(FloatBuffer buffer) {
        if (buffer == null) return null;
        float[] array = new float[buffer.limit()];
        for (int i = 0; i < array.length; i++) array[i] = buffer.get(i);
        return array;
    }

    /** A buffer of the vectors' x, y and z, one after another. */
    protected static FloatBuffer toBuffer(com.jme.math.Vector3f[] vectors) {
        FloatBuffer buffer = FloatBuffer.allocate(vectors.length * 3);
        for (com.jme.math.Vector3f v : vectors) buffer.put(v.x).put(v.y).put(v.z);
        return buffer.rewind();
    }
}
