// Stand-in for jMonkeyEngine 1.0's ParticleController (see README.md): particles are drawn by no renderer here.
package com.jmex.effects.particles;

public class ParticleController {

    public void setControlFlow(boolean controlFlow) {}
}
