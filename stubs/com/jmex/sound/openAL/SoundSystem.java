// Stand-in for jMonkeyEngine 1.0's OpenAL sound system (see README.md): plays no sound. It keeps its
// streams and prints one line when a stream starts or stops, e.g. "[sound] play innerNature.mp3".
package com.jmex.sound.openAL;

import com.jme.renderer.Camera;

import java.net.URL;
import java.util.ArrayList;

public class SoundSystem {

    private static final ArrayList<String> streams = new ArrayList<String>();

    public static void init(Camera listener, int mode) {}

    public static void update(float time) {}

    /** A new stream of the file; its number is what the other calls take. */
    public static int createStream(URL file, boolean loadIntoMemory) {
        String path = file.getPath();
        streams.add(path.substring(path.lastIndexOf('/') + 1));
        return streams.size() - 1;
    }

    /**
     * This stub ignores looping and volume, unlike jME, which applies both.
     */
    public static void setStreamLooping(int stream, boolean looping) {}

    public static void setStreamVolume(int stream, float volume) {}

    public static void playStream(int stream) { System.out.println("[sound] play " + streams.get(stream)); }

    public static void stopStream(int stream) { System.out.println("[sound] stop " + streams.get(stream)); }
}
