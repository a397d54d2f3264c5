// Stand-in for jMonkeyEngine 1.0's CollisionData (see README.md): the geometry that a collision test met.
package com.jme.intersection;

import com.jme.scene.Geometry;

public class CollisionData {

    private final Geometry target;

    public CollisionData(Geometry target) { this.target = target; }

    public Geometry getTargetMesh() { return target; }
}
