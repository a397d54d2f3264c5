// Stand-in for jMonkeyEngine 1.0's BinaryImporter (see README.md): reads what BinaryExporter wrote,
// creating each object with its class's no-argument constructor and letting it read its capsule.
package com.jme.util.export.binary;

import com.jme.util.export.InputCapsule;
import com.jme.util.export.JMEImporter;
import com.jme.util.export.Savable;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Each nested entry is built as a new object, so objects shared when saved are separate after
 * loading; the engine's importer keeps the sharing through the object ids in its format.
 */
public class BinaryImporter implements JMEImporter {

    /** An object as read from the file, before it is built. */
    private static class Stored {
        String className;
        Map<String, Object> values = new HashMap<String, Object>();
    }

    private final Map<Savable, InputCapsule> capsules = new IdentityHashMap<Savable, InputCapsule>();

    public static BinaryImporter getInstance() { return new BinaryImporter(); }

    public InputCapsule getCapsule(Savable object) { return capsules.get(object); }

    public Savable load(File file) throws IOException { return load(new FileInputStream(file)); }

    public Savable load(URL url) throws IOException { return load(url.openStream()); }

    public Savable load(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(stream));
        try {
            return build(readObject(in));
        } finally {
            in.close();
        }
    }

    private Stored readObject(DataInputStream in) throws IOException {
        Stored stored = new Stored();
        stored.className = in.readUTF();
        for (int i = in.readInt(); i > 0; i--) {
            String key = in.readUTF();
            switch (in.readByte()) {
                case BinaryExporter.INT: stored.values.put(key, in.readInt()); break;
                case BinaryExporter.FLOAT: stored.values.put(key, in.readFloat()); break;
                case BinaryExporter.BOOLEAN: stored.values.put(key, in.readBoolean()); break;
                case BinaryExporter.STRING: stored.values.put(key, in.readUTF()); break;
                case BinaryExporter.FLOATS:
                    float[] floats = new float[in.readInt()];
                    for (int f = 0; f < floats.length; f++) floats[f] = in.readFloat();
                    stored.values.put(key, floats);
                    break;
                case BinaryExporter.SAVABLE: stored.values.put(key, readObject(in)); break;
                default: throw new IOException("BinaryImporter: not a saved object");
            }
        }
        return stored;
    }

    /** Builds a stored object: used by InputCapsule.readSavable for nested ones. */
    public Savable build(Object storedObject) throws IOException {
        Stored stored = (Stored) storedObject;
        Savable object;
        try {
            object = (Savable) Class.forName(stored.className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("BinaryImporter: cannot create " + stored.className, e);
        }
        capsules.put(object, new InputCapsule(stored.values, this));
        object.read(this);
        capsules.remove(object);
        return object;
    }
}
