// Stand-in for jMonkeyEngine 1.0's ColorRGBA (see README.md): a colour that computes and saves for real.
package com.jme.renderer;

import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;
import com.jme.util.export.Savable;

import java.io.IOException;

public class ColorRGBA implements Savable {

    public static final ColorRGBA black = new ColorRGBA(0, 0, 0, 1);
    public static final ColorRGBA gray = new ColorRGBA(0.2f, 0.2f, 0.2f, 1);
    public static final ColorRGBA white = new ColorRGBA(1, 1, 1, 1);

    public float r, g, b, a;

    public ColorRGBA() { this(1, 1, 1, 1); }

    public ColorRGBA(float r, float g, float b, float a) { this.r = r; this.g = g; this.b = b; this.a = a; }

    public ColorRGBA(ColorRGBA c) { this(c.r, c.g, c.b, c.a); }

    public ColorRGBA set(ColorRGBA c) { r = c.r; g = c.g; b = c.b; a = c.a; return this; }

    /** Sets this colour to the blend of the two, weighted 0 at the first and 1 at the second. */
    public void interpolate(ColorRGBA first, ColorRGBA second, float weight) {
        float keep = 1 - weight;
        r = keep * first.r + weight * second.r;
        g = keep * first.g + weight * second.g;
        b = keep * first.b + weight * second.b;
        a = keep * first.a + weight * second.a;
    }

    public void write(JMEExporter e) throws IOException {
        e.getCapsule(this).write(r, "r", 0f);
        e.getCapsule(this).write(g, "g", 0f);
        e.getCapsule(this).write(b, "b", 0f);
        e.getCapsule(this).write(a, "a", 0f);
    }

    public void read(JMEImporter e) throws IOException {
        r = e.getCapsule(this).readFloat("r", 0);
        g = e.getCapsule(this).readFloat("g", 0);
        b = e.getCapsule(this).readFloat("b", 0);
        a = e.getCapsule(this).readFloat("a", 0);
    }

    public Class getClassTag() { return ColorRGBA.class; }
}
