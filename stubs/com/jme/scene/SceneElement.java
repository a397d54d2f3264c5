// Stand-in for jMonkeyEngine 1.0's SceneElement (see README.md): the cull modes, by number.
package com.jme.scene;

public abstract class SceneElement {

    public static final int CULL_INHERIT = 0, CULL_DYNAMIC = 1, CULL_ALWAYS = 2, CULL_NEVER = 3;
}
