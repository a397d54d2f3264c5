// Stand-in for jMonkeyEngine 1.0's BinaryExporter (see README.md). The file format is the stand-in's own:
// each object is its class name and its capsule's values, by key, nested objects written in place.
package com.jme.util.export.binary;

import com.jme.util.export.JMEExporter;
import com.jme.util.export.OutputCapsule;
import com.jme.util.export.Savable;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * A Savable reached twice, under two keys or two parents, is written out twice in this stub's
 * format, whereas the engine's binary format stores each object once and refers to it by id.
 */
public class BinaryExporter implements JMEExporter {

    static final byte INT = 0, FLOAT = 1, BOOLEAN = 2, STRING = 3, FLOATS = 4, SAVABLE = 5;

    private final Map<Savable, OutputCapsule> capsules = new IdentityHashMap<Savable, OutputCapsule>();

    public static BinaryExporter getInstance() { return new BinaryExporter(); }

    public OutputCapsule getCapsule(Savable object) { return capsules.get(object); }

    public void save(Savable object, File file) throws IOException {
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        try {
            writeObject(object, out);
        } finally {
            out.close();
        }
    }

    private void writeObject(Savable object, DataOutputStream out) throws IOException {
        OutputCapsule capsule = new OutputCapsule();
        capsules.put(object, capsule);
        object.write(this);
        capsules.remove(object);
        out.writeUTF(object.getClassTag().getName());
        out.writeInt(capsule.values.size());
        for (Map.Entry<String, Object> entry : capsule.values.entrySet()) {
            out.writeUTF(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Integer) { out.writeByte(INT); out.writeInt((Integer) value); }
            else if (value instanceof Float) { out.writeByte(FLOAT); out.writeFloat((Float) value); }
            else if (value instanceof Boolean) { out.writeByte(BOOLEAN); out.writeBoolean((Boolean) value); }
            else if (value instanceof String) { out.writeByte(STRING); out.writeUTF((String) value); }
            else if (value instanceof float[]) {
                float[] floats = (float[]) value;
                out.writeByte(FLOATS);
                out.writeInt(floats.length);
                for (float f : floats) out.writeFloat(f);
            } else { out.writeByte(SAVABLE); writeObject((Savable) value, out); }
        }
    }
}
