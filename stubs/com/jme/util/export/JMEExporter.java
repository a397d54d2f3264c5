// Stand-in for jMonkeyEngine 1.0's JMEExporter (see README.md).
package com.jme.util.export;

public interface JMEExporter {

    /** The capsule that the object being written puts its values in. */
    OutputCapsule getCapsule(Savable object);
}
