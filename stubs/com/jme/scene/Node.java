// Stand-in for jMonkeyEngine 1.0's Node (see README.md): a spatial with children, which it updates,
// draws and saves with itself.
package com.jme.scene;

import com.jme.renderer.Renderer;
import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Unlike the engine's Node, updateGeometricState ignores the initiator flag and never merges the
 * children's world bounds into this node's or up to the root.
 */
public class Node extends Spatial {

    protected ArrayList<Spatial> children = new ArrayList<Spatial>();

    public Node() {}

    public Node(String name) { super(name); }

    /** Takes the child from its old parent, if it has one; a null child is ignored. */
    public int attachChild(Spatial child) {
        if (child != null) {
            // A child already under this node is moved to the end of the list, where the engine
            // leaves it in place.
            if (child.parent != null) child.removeFromParent();
            child.parent = this;
            children.add(child);
        }
        return children.size();
    }

    public int detachChild(Spatial child) {
        int index = children.indexOf(child);
        if (index >= 0) {
            children.remove(index);
            child.parent = null;
        }
        return index;
    }

    public void detachAllChildren() {
        for (Spatial child : children) child.parent = null;
        children.clear();
    }

    public Spatial getChild(int index) { return children.get(index); }

    public Spatial getChild(String name) {
        for (Spatial child : children)
            if (name.equals(child.getName())) return child;
        return null;
    }

    public int getQuantity() { return children.size(); }

    public ArrayList<Spatial> getChildren() { return children; }

    public boolean hasChild(Spatial child) { return children.contains(child); }

    public int getChildIndex(Spatial child) { return children.indexOf(child); }

    public void swapChildren(int index1, int index2) {
        Spatial child = children.get(index1);
        children.set(index1, children.get(index2));
        children.set(index2, child);
    }

    @Override
    public void updateGeometricState(float time, boolean initiator) {
        updateWorldData();
        for (int i = 0; i < children.size(); i++) children.get(i).updateGeometricState(time, false);
    }

    @Override
    public void draw(Renderer r) {
        for (int i = 0; i < children.size(); i++) r.draw(children.get(i));
    }

    @Override
    public void write(JMEExporter e) throws IOException {
        super.write(e);
        e.getCapsule(this).write(children.size(), "children", 0);
        for (int i = 0; i < children.size(); i++) e.getCapsule(this).write(children.get(i), "child" + i, null);
    }

    @Override
    public void read(JMEImporter e) throws IOException {
        super.read(e);
        for (int i = 0, n = e.getCapsule(this).readInt("children", 0); i < n; i++)
            attachChild((Spatial) e.getCapsule(this).readSavable("child" + i, null));
    }
}
