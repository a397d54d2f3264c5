// Stand-in for jMonkeyEngine 1.0's LightNode (see README.md): a node that carries a light.
package com.jme.light;

import com.jme.scene.Node;
import com.jme.scene.state.LightState;

public class LightNode extends Node {

    public LightNode(String name, LightState lightState) { super(name); }

    public void setLight(Light light) {}
}
