// Stand-in for jMonkeyEngine 1.0's JMEImporter (see README.md).
package com.jme.util.export;

public interface JMEImporter {

    /** The capsule that holds the values read for the object being read. */
    InputCapsule getCapsule(Savable object);
}
