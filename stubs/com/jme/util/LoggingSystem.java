// Stand-in for jMonkeyEngine 1.0's LoggingSystem (see README.md): the engine's java.util.logging logger.
package com.jme.util;

import java.util.logging.Logger;

public class LoggingSystem {

    public static Logger getLogger() { return Logger.getLogger("com.jme"); }
}
