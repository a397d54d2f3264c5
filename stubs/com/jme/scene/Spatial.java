// Stand-in for jMonkeyEngine 1.0's Spatial (see README.md): a scene-graph element with a name, local and
// world transforms (world ones computed in updateGeometricState), cull and queue modes, render states
// kept by type number, and bounds for collisions. It saves its name and local transforms.
package com.jme.scene;

import com.jme.bounding.BoundingVolume;
import com.jme.intersection.CollisionResults;
import com.jme.math.Quaternion;
import com.jme.math.Vector3f;
import com.jme.renderer.Renderer;
import com.jme.scene.state.RenderState;
import com.jme.util.export.InputCapsule;
import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;
import com.jme.util.export.OutputCapsule;
import com.jme.util.export.Savable;

import java.io.IOException;

/**
 * Model and world bounds are never recomputed here, because updateModelBound and updateWorldBound
 * are empty; in the engine they follow the geometry and the world transform, and
 * calculateCollisions compares the world bounds.
 */
public abstract class Spatial extends SceneElement implements Savable {

    protected String name;
    protected Node parent;
    protected Vector3f localTranslation = new Vector3f();
    protected Quaternion localRotation = new Quaternion();
    protected Vector3f localScale = new Vector3f(1, 1, 1);
    protected Vector3f worldTranslation = new Vector3f();
    protected Quaternion worldRotation = new Quaternion();
    protected Vector3f worldScale = new Vector3f(1, 1, 1);
    protected BoundingVolume modelBound, worldBound;
    protected int cullMode = CULL_INHERIT, renderQueueMode = Renderer.QUEUE_INHERIT;
    protected RenderState[] renderStates = new RenderState[RenderState.RS_MAX_STATE];

    public Spatial() {}

    public Spatial(String name) { this.name = name; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public boolean removeFromParent() { return parent != null && parent.detachChild(this) >= 0; }

    /** Keeps the given vector itself, so later changes to it move this spatial. */
    public void setLocalTranslation(Vector3f translation) { localTranslation = translation; }

    public void setLocalTranslation(float x, float y, float z) { localTranslation.set(x, y, z); }

    public Vector3f getLocalTranslation() { return localTranslation; }

    public void setLocalRotation(Quaternion rotation) { localRotation = rotation; }

    public void setLocalScale(float scale) { localScale.set(scale, scale, scale); }

    public Vector3f getWorldTranslation() { return worldTranslation; }

    public void setCullMode(int mode) { cullMode = mode; }

    public int getCullMode() { return cullMode; }

    /** The cull mode with CULL_INHERIT resolved through the parents; dynamic at the root. */
    public int getEffectiveCullMode() {
        if (cullMode != CULL_INHERIT) return cullMode;
        return parent == null ? CULL_DYNAMIC : parent.getEffectiveCullMode();
    }

    public void setRenderQueueMode(int mode) { renderQueueMode = mode; }

    public int getRenderQueueMode() { return renderQueueMode; }

    public int getEffectiveRenderQueueMode() {
        if (renderQueueMode != Renderer.QUEUE_INHERIT) return renderQueueMode;
        return parent == null ? Renderer.QUEUE_OPAQUE : parent.getEffectiveRenderQueueMode();
    }

    /**
     * The mode is dropped here, while the engine keeps it to decide how lights from the parents
     * combine.
     */
    public void setLightCombineMode(int mode) {}

    public void setRenderState(RenderState state) { renderStates[state.getType()] = state; }

    public RenderState getRenderState(int type) { return renderStates[type]; }

    /** The stand-in draws no pixels, so render states are not combined down the graph. */
    public void updateRenderState() {}

    public void setModelBound(BoundingVolume bound) { modelBound = bound; }

    public void updateModelBound() {}

    public void updateWorldBound() {}

    public void updateGeometricState(float time, boolean initiator) { updateWorldData(); }

    protected void updateWorldData() {
        if (parent == null) {
            worldTranslation.set(localTranslation);
            worldRotation = localRotation;
            worldScale.set(localScale);
        } else {
            worldTranslation.set(parent.worldRotation.mult(localTranslation.mult(parent.worldScale))
                    .addLocal(parent.worldTranslation));
            worldRotation = parent.worldRotation.mult(localRotation);
            worldScale.set(localScale.mult(parent.worldScale));
        }
        updateWorldBound();
    }

    /** Adds to the results each geometry under scene, other than this one, whose world bound meets this one's. */
    public void calculateCollisions(Spatial scene, CollisionResults results) {
        if (scene instanceof Node) {
            Node node = (Node) scene;
            for (int i = 0; i < node.getQuantity(); i++) calculateCollisions(node.getChild(i), results);
        } else if (scene != this && worldBound != null && scene.worldBound != null
                && worldBound.intersects(scene.worldBound)) {
            results.addCollision((Geometry) scene);
        }
    }

    public void draw(Renderer r) {}

    /**
     * Cull mode, queue mode, render states and bounds are not written, so a load gives their field
     * defaults; the engine saves them too.
     */
    public void write(JMEExporter e) throws IOException {
        OutputCapsule capsule = e.getCapsule(this);
        capsule.write(name, "name", null);
        capsule.write(new float[] {localTranslation.x, localTranslation.y, localTranslation.z}, "translation", null);
        capsule.write(new float[] {localRotation.x, localRotation.y, localRotation.z, localRotation.w}, "rotation", null);
        capsule.write(new float[] {localScale.x, localScale.y, localScale.z}, "scale", null);
    }

    public void read(JMEImporter e) throws IOException {
        InputCapsule capsule = e.getCapsule(this);
        name = capsule.readString("name", null);
        float[] t = capsule.readFloatArray("translation", new float[3]);
        float[] r = capsule.readFloatArray("rotation", new float[] {0, 0, 0, 1});
        float[] s = capsule.readFloatArray("scale", new float[] {1, 1, 1});
        localTranslation = new Vector3f(t[0], t[1], t[2]);
        localRotation = new Quaternion(r[0], r[1], r[2], r[3]);
        localScale = new Vector3f(s[0], s[1], s[2]);
    }

    public Class getClassTag() { return getClass(); }
}
