// Stand-in for jMonkeyEngine 1.0's 3DS converter (see README.md). No caller in the game converts a model,
// and the stand-in has no 3DS reader, so conversion fails with an IOException.
package com.jmex.model.XMLparser.Converters;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MaxToJme {

    public void convert(InputStream in, OutputStream out) throws IOException {
        throw new IOException("the stand-in engine cannot convert 3DS models");
    }
}
