// Stand-in for jMonkeyEngine 1.0's BoundingCollisionResults (see README.md): results of bound-against-bound tests.
package com.jme.intersection;

public class BoundingCollisionResults extends CollisionResults {
}
