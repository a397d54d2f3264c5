// Stand-in for jMonkeyEngine 1.0's ParticlePoints (see README.md): a point-particle effect, which is
// only ever seen, so the stand-in keeps no particles and draws none.
package com.jmex.effects.particles;

import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.Geometry;

public class ParticlePoints extends Geometry {

    private final ParticleController controller = new ParticleController();

    public ParticlePoints(String name) { super(name); }

    public ParticleController getParticleController() { return controller; }

    public void setPointSize(float size) {}

    public void setAntialiased(boolean antialiased) {}

    public void setEmissionDirection(Vector3f direction) {}

    public void setOriginOffset(Vector3f offset) {}

    public void setInitialVelocity(float velocity) {}

    public void setMinimumLifeTime(float time) {}

    public void setMaximumLifeTime(float time) {}

    public void setStartColor(ColorRGBA color) {}

    public void setEndColor(ColorRGBA color) {}

    public void setMaximumAngle(float angle) {}

    public void warmUp(int iterations) {}
}
