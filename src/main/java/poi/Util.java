package poi;

import com.jme.image.Texture;
import com.jme.input.MouseInput;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.Spatial;
import com.jme.scene.Text;
import com.jme.scene.state.AlphaState;
import com.jme.scene.state.GLSLShaderObjectsState;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;

public class Util{
	
	static private TextureState poiTextTS       = null;
	static private AlphaState   poiTextAS       = null;
	
	/**
	 * This function is for labels of the game only, not menu options, there you create a GUI Label.
	 * For menu things, use the cutomText shaders etc.
	 * 
	 * @param name Name of the label
	 * @param text The text to be displayed
	 * @return The label as a jme Text.
	 */
	static public Text CreateTextLabel( String name, String text ) {
		// The texture and alpha states are created once and shared by every label, but each label
		// gets its own shader state with uniforms set on it.
		if ( poiTextTS == null ) {
			poiTextTS = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
			
			Texture font = Load.Texture( "font.png" );
			Texture out  = Load.Texture( "outline.png" );
			poiTextTS.setTexture( font, 0 );
			poiTextTS.setTexture( out, 1 );
			poiTextTS.setEnabled( true );
		}
		if ( poiTextAS == null ) {
			poiTextAS = DisplaySystem.getDisplaySystem().getRenderer().createAlphaState();
			
			poiTextAS.setTestEnabled( true );
			poiTextAS.setTestFunction( AlphaState.TF_GREATER );
			poiTextAS.setBlendEnabled( true );
			poiTextAS.setEnabled( true );
		}
		
		GLSLShaderObjectsState textGS = Load.Shader( "textShader" );
		
		// The sampler uniforms 0 and 1 match the texture units chosen above for font and outline.
		textGS.setUniform( "frontTexture"  , 0 );
		textGS.setUniform( "outlineTexture", 1 );
		
		textGS.setUniform( "frontColor"  , new ColorRGBA( 1, 1, 1, 1 ) );
		textGS.setUniform( "outlineColor", new ColorRGBA( 0, 0, 1, 1 ) );
		
		textGS.setEnabled( true );
		
		Text retText = new Text( name, text );
		retText.setCullMode( Spatial.CULL_NEVER );
		retText.setRenderState( poiTextTS );
		retText.setRenderState( poiTextAS );
		retText.setRenderState( textGS );
		retText.updateRenderState();
		
		return retText;
	}
	
	/**
	 * Requests a garbage collection if any of the supplied objects is non-null.
	 */
   static public <T> void RemoveObject( T t ){
        // Setting the parameter to null only clears the local copy. The caller's reference is
        // kept, so this only requests a collection.
        if ( t != null ) {
            t = null;
            System.gc();
        }
    }
    
    static public <T> void RemoveObjects( T t, T t2 ) {
        if ( t != null || t2 != null ) {
        	t  = null;
            t2 = null;
            System.gc();
            System.gc();
        }
    }
    
    static public <T> void RemoveObjects( T t, T t2, T t3 ){
        if ( t != null || t2 != null || t3 != null ) {
            t  = null;
            t2 = null;
            t3 = null;
            System.gc();
            System.gc();
        }
    }
    
    static public <T> void RemoveObjects( T t, T t2, T t3, T t4 ) {
        if ( t != null || t2 != null || t3 != null || t4 != null ) {
            t  = null;
            t2 = null;
            t3 = null;
            t4 = null;
            System.gc();
            System.gc();
        }
    }
    
    static private String A_WITH_CIRCLE_CRYPT  = "_@r@_";
    static private String A_WITH_DOTS_CRYPT    = "_@a@_";
    static private String O_WITH_DOTS_CRYPT    = "_@o@_";
    static private String CAP_A_WITH_CIRCLE_CRYPT  = "_@R@_";
    static private String CAP_A_WITH_DOTS_CRYPT    = "_@A@_";
    static private String CAP_O_WITH_DOTS_CRYPT    = "_@O@_";
    
    static public String EncryptScandinavianCharacters( String string ) {
    	String tmp;
    	// replaceAll treats its first argument as a regex; these letters and the markers contain
    	// no regex metacharacters. Decrypting reverses this exactly, unless the input already
    	// contains a marker such as "_@a@_".
    	tmp = string.replaceAll( "å", A_WITH_CIRCLE_CRYPT );
    	tmp = tmp.replaceAll( "ä", A_WITH_DOTS_CRYPT );
    	tmp = tmp.replaceAll( "ö", O_WITH_DOTS_CRYPT );
    	tmp = tmp.replaceAll( "Å", CAP_A_WITH_CIRCLE_CRYPT );
    	tmp = tmp.replaceAll( "Ä", CAP_A_WITH_DOTS_CRYPT );
    	tmp = tmp.replaceAll( "Ö", CAP_O_WITH_DOTS_CRYPT );
        
        return tmp;
    }
    
    static public String DecryptScandinavianCharacters( String string ) {

    	String tmp;
    	
    	tmp = string.replaceAll( A_WITH_CIRCLE_CRYPT , "å" );
    	tmp = tmp.replaceAll( A_WITH_DOTS_CRYPT , "ä" );
    	tmp = tmp.replaceAll( O_WITH_DOTS_CRYPT , "ö" );
    	tmp = tmp.replaceAll( CAP_A_WITH_CIRCLE_CRYPT , "Å" );
    	tmp = tmp.replaceAll( CAP_A_WITH_DOTS_CRYPT , "Ä" );
    	tmp = tmp.replaceAll( CAP_O_WITH_DOTS_CRYPT , "Ö" );
        	
        return tmp;
    }
    
    /**
     * Returns the longest String length of the supplied array.
     * 
     * @param array Of type String to be checked.
     * @return Size of the largets String, zero if supplied array is empty.
     */
    static public int GetLongestLength( String[] array ){
        // Throws on a null array or a null element. An empty array gives 0.
        int longest = 0;
        
        for ( int i=0; i < array.length; i++ )
            longest = Math.max( longest, array[i].length() );
        
        return longest;
    }
    
    /**
     * Runs garbage collection and finalization repeatedly.
     */
    static public void SuperGC(){
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.runFinalization();
        System.runFinalization();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.runFinalization();
        System.runFinalization();
    }
    
    /**
     * Center the mouse in the middle of the screen.
     */
    static public void CenterMouse(){
    	MouseInput.get().setCursorPosition( DisplaySystem.getDisplaySystem().getWidth() / 2,
    			                            DisplaySystem.getDisplaySystem().getHeight() / 2 );
    }
    
    /**
     * Decreases the nuber of decimals by using a string.
     * @param n The float
     * @param digits Number of decimals
     * @return The float as a string, cut after the given number of decimals
     */
    static public String ParseFloat(float n,int digits) {
        String ret = n + "";
        
        // This cuts the text and does not round. Example: 3.14159 with 2 digits gives "3.14". Java
        // prints very large or small floats in exponent form, such as "1.0E10", and that form is
        // also cut this way, so "1.0E10" with 2 digits becomes "1.0E".
        int end = ret.indexOf(".") + 1 + digits;
        return ret.substring(0, (end < ret.length() ? end : ret.length()));
    }
    
    /**
     * See above.
     * Default value of 2 decimals
     */
    static public String ParseFloat(float n) {
        return ParseFloat( n, 2 );
    }
}
