// Stand-in for jMonkeyEngine 1.0's ParticleFactory (see README.md).
package com.jmex.effects.particles;

public class ParticleFactory {

    /**
     * The particle count is ignored here, while jME builds that many particles.
     */
    public static ParticlePoints buildPointParticles(String name, int numParticles) { return new ParticlePoints(name); }
}
