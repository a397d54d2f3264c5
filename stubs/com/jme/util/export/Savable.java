// Stand-in for jMonkeyEngine 1.0's Savable (see README.md): an object that writes itself to a capsule
// and reads itself back from one.
package com.jme.util.export;

import java.io.IOException;

public interface Savable {

    void write(JMEExporter e) throws IOException;

    void read(JMEImporter e) throws IOException;

    Class getClassTag();
}
