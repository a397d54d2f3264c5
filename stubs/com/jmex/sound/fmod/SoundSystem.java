// Stand-in for jMonkeyEngine 1.0's FMOD sound system (see README.md): plays no sound; it works as the
// OpenAL stand-in does, printing "[sound] play NAME" and "[sound] stop NAME".
package com.jmex.sound.fmod;

import com.jme.renderer.Camera;

import java.net.URL;

public class SoundSystem {

    public static void init(Camera listener, int mode) {}

    public static void update(float time) {}

    public static int createStream(URL file, boolean loadIntoMemory) {
        return com.jmex.sound.openAL.SoundSystem.createStream(file, loadIntoMemory);
    }

    /**
     * This stub ignores looping, unlike jME, which loops the stream.
     */
    public static void setStreamLooping(int stream, boolean looping) {}

    public static void setStreamVolume(int stream, int volume) {}

    public static void playStream(int stream) { com.jmex.sound.openAL.SoundSystem.playStream(stream); }

    public static void stopStream(int stream) { com.jmex.sound.openAL.SoundSystem.stopStream(stream); }
}
