// Stand-in for jMonkeyEngine 1.0's CollisionResults (see README.md): the pairs that Spatial.calculateCollisions found.
package com.jme.intersection;

import com.jme.scene.Geometry;

import java.util.ArrayList;

public abstract class CollisionResults {

    private final ArrayList<CollisionData> collisions = new ArrayList<CollisionData>();

    public void addCollision(Geometry target) { collisions.add(new CollisionData(target)); }

    public int getNumber() { return collisions.size(); }

    public CollisionData getCollisionData(int index) { return collisions.get(index); }
}
