// Stand-in for jMonkeyEngine 1.0's InputCapsule (see README.md): the values read for one object, by key;
// a missing key gives the caller's default.
package com.jme.util.export;

import java.io.IOException;
import java.util.Map;

public class InputCapsule {

    private final Map<String, Object> values;
    private final JMEImporter importer;

    public InputCapsule(Map<String, Object> values, JMEImporter importer) {
        this.values = values;
        this.importer = importer;
    }

    private Object get(String key, Object defVal) {
        return values.containsKey(key) ? values.get(key) : defVal;
    }

    public int readInt(String key, int defVal) throws IOException { return (Integer) get(key, defVal); }

    public float readFloat(String key, float defVal) throws IOException { return (Float) get(key, defVal); }

    public boolean readBoolean(String key, boolean defVal) throws IOException { return (Boolean) get(key, defVal); }

    public String readString(String key, String defVal) throws IOException { return (String) get(key, defVal); }

    public float[] readFloatArray(String key, float[] defVal) throws IOException { return (float[]) get(key, defVal); }

    /** A stored object is created with its class's no-argument constructor and then reads itself. */
    public Savable readSavable(String key, Savable defVal) throws IOException {
        Object stored = values.get(key);
        return stored == null ? defVal : ((com.jme.util.export.binary.BinaryImporter) importer).build(stored);
    }
}
