// Stand-in for jMonkeyEngine 1.0's OutputCapsule (see README.md): the values one object writes, by key.
// A value equal to its default (for a Savable, the default object itself) is not stored, so reading it
// gives the reader's default.
package com.jme.util.export;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class OutputCapsule {

    /** Values by key: Integer, Float, Boolean, String, float[] or a Savable. */
    public final Map<String, Object> values = new LinkedHashMap<String, Object>();

    private void put(Object value, String key, Object defVal) {
        if (value != null && !Objects.equals(value, defVal)) values.put(key, value);
    }

    public void write(int value, String key, int defVal) throws IOException { put(value, key, defVal); }

    public void write(float value, String key, float defVal) throws IOException { put(value, key, defVal); }

    public void write(boolean value, String key, boolean defVal) throws IOException { put(value, key, defVal); }

    public void write(String value, String key, String defVal) throws IOException { put(value, key, defVal); }

    public void write(float[] value, String key, float[] defVal) throws IOException { put(value, key, defVal); }

    public void write(Savable value, String key, Savable defVal) throws IOException { if (value != defVal) put(value, key, null); }
}
