// Stand-in for jMonkeyEngine 1.0's PointLight (see README.md).
package com.jme.light;

public class PointLight extends Light {
}
