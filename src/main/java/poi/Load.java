/*
 * Static helpers that load assets as resources relative to Poi's package, under data/models,
 * data/shaders and data/textures. Model3DS converts a 3DS file into jME's binary format in memory
 * and imports the result as a node. Shader builds an enabled GLSL state from a vertex and fragment
 * file pair. Texture loads an image with linear filtering.
 */
package poi;

import com.jme.image.Texture;
import com.jme.scene.Node;
import com.jme.scene.state.GLSLShaderObjectsState;
import com.jme.system.DisplaySystem;
import com.jme.util.LoggingSystem;
import com.jme.util.TextureManager;
import com.jme.util.export.binary.BinaryImporter;
import com.jmex.model.XMLparser.Converters.MaxToJme;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.Level;

import javax.swing.JOptionPane;

public final class Load {

	public static Node Model3DS(String modelName){
		// A relative name, so it resolves inside Poi's package. If the file is absent the URL is
		// null, and the catch below turns that into a null return.
		URL url = Poi.class.getResource("data/models/"+modelName);
		Node node = null;
		try{
			MaxToJme mtj = new MaxToJme();
			ByteArrayOutputStream BO = new ByteArrayOutputStream();
			InputStream in = url.openStream();
			// The converter writes jME binary into BO; the input stream is closed whether or not
			// the conversion succeeds.
			try { mtj.convert(new BufferedInputStream(in), BO); } finally { in.close(); }
			node = (Node) BinaryImporter.getInstance().load(new ByteArrayInputStream(BO.toByteArray()));
		}catch (Exception exc){
			exc.printStackTrace();
		}
		// Null when loading or conversion failed, so callers must check it.
		return node;
	}
	
	public static GLSLShaderObjectsState Shader(String shaderName){
		GLSLShaderObjectsState ss = DisplaySystem.getDisplaySystem().getRenderer().createGLSLShaderObjectsState();
		// Without GLSL the program ends here with status 1, so callers never receive an
		// unsupported state.
		if (!ss.isSupported()) {
			LoggingSystem.getLogger().log(Level.SEVERE, "No GLSL support!");
			String msg = 
				"Your current graphics configuration doesn't support GLSL." +
				"\nMake sure you have the latest drivers (ati.com or nvidia.com)." +
				"\n\nYour graphics configuration:" +
				"\n    Graphics card: " + DisplaySystem.getDisplaySystem().getDisplayRenderer() +
				"\n    OpenGL version: " + DisplaySystem.getDisplaySystem().getDisplayAPIVersion() + "\n";
			// The display closes, a dialog opens and the program ends.
			DisplaySystem.getDisplaySystem().close();
			JOptionPane.showMessageDialog(null, msg, "Program aborted", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		} // if isSupported()
		// Both files share the base name: "backShader" loads backShader.vert and backShader.frag.
		ss.load(Poi.class.getResource("data/shaders/"+shaderName+".vert"), Poi.class.getResource("data/shaders/"+shaderName+".frag"));
		ss.setEnabled(true);
		return ss;
	}

	public static Texture Texture(String textureName){
		// Minification uses linear mipmaps and magnification uses linear filtering.
		return TextureManager.loadTexture(Poi.class.getResource("data/textures/"+textureName), 
				Texture.MM_LINEAR_LINEAR, Texture.FM_LINEAR, -1.0f, true);
	}

}
