// Stand-in for jMonkeyEngine 1.0's Timer (see README.md): each frame advances a fixed 1/60 s, so that a
// run repeats exactly.
package com.jme.util;

public class Timer {

    public static final float TIME_PER_FRAME = 1f / 60;

    private static final Timer timer = new Timer();

    private long frames;

    public static Timer getTimer() { return timer; }

    /** Called once a frame. */
    public void update() { frames++; }

    /**
     * Fixed here, while jME measures the real time between frames.
     */
    public float getTimePerFrame() { return TIME_PER_FRAME; }

    public float getTimeInSeconds() { return frames * TIME_PER_FRAME; }
}
