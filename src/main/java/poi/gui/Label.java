package poi.gui;

import com.jme.image.Texture;
import com.jme.math.Vector2f;
import com.jme.renderer.ColorRGBA;
import com.jme.renderer.TextureRenderer;
import com.jme.scene.Text;
import com.jme.scene.state.GLSLShaderObjectsState;
import com.jme.scene.state.RenderState;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;
import com.jme.util.LoggingSystem;

import java.util.logging.Level;

import poi.Load;
import poi.Util;

public class Label extends GuiComponent
{
    static final long serialVersionUID = 1L;

    /** The TextureRenderer which is used for updating the text, which is
     * rendered to textures and displayed as textures on quads. */
    protected TextureRenderer texRenderer = null;
    protected Text text = null;

    protected float textSize = 1.0f;

    //1 = Normal Update, 2 = Update with G string
    protected static final int UPDATE_NORMAL = 1, UPDATE_EVEN_IF_STATIC = 2;
    /**
     * sizeUpdatingRequired is -1 when nothing is pending, otherwise the strongest pending update
     * type. Math.max is used so that a normal request never downgrades a pending
     * UPDATE_EVEN_IF_STATIC.
     */
    protected int sizeUpdatingRequired = -1;


    protected Texture textTexture = null;

    protected GLSLShaderObjectsState textGS = null;
    protected ColorRGBA frontColor = new ColorRGBA(1,1,1,1);
    protected ColorRGBA outlineColor = new ColorRGBA(0,0,0,1);

    protected int staticTextLength;

    protected static Texture backTexture = null;

    /** Creates a new label with a start string and text size.
     * @param string the initial string value
     * @param textSize the scale (1.0f is good value)
     */
    public Label(String string, float textSize)
    {   this(string, textSize, new ColorRGBA(1,1,1,1),new ColorRGBA(0,0,0,1), -1);    }

    /** Creates a new label with a start string, text size and colors.
     * @param string the initial string value
     * @param textSize the scale (1.0f is good value)
     */
    public Label(String string, float textSize, ColorRGBA frontColor, ColorRGBA outlineColor)
    {   this(string, textSize, frontColor, outlineColor, -1);    }

    /** Creates a new label with a start string, text size and a maximum string length.
     * @param string the initial string value
     * @param textSize the scale (1.0f is good value)
     * @param staticTextLength the length of the static string.
     * Usually, the size of the text component is dynamic. With this value it is set to'
     * the width/depth of this string.
     */
    public Label(String string, float textSize, int staticTextLength)
    {   this(string, textSize, new ColorRGBA(1,1,1,1), new ColorRGBA(0,0,0,1), staticTextLength);    }

    /** Creates a new label with a start string, text size and a maximum string length.
     * @param string the initial string value
     * @param textSize the scale (1.0f is good value)
     * @param staticTextLength the length of the static string.
     * Usually, the size of the text component is dynamic. With this value it is set to'
     * the width/depth of this string.
     */
    public Label(String string, float textSize, ColorRGBA frontColor, ColorRGBA outlineColor, int staticTextLength)
    {
        //Setup the text and its shader state
        text = Util.CreateTextLabel(string, string);
        // The text's GLSL shader state; render() feeds it the colour uniforms.
        textGS = (GLSLShaderObjectsState) text.getRenderState(RenderState.RS_GLSL_SHADER_OBJECTS);

        setFrontColor(frontColor);
        setOutlineColor(outlineColor);

        //Important for initialization and reinitialization
        setTextSizeRel(textSize);


        //The back texture is loaded once and shared by all labels
        if(backTexture == null) {   backTexture = Load.Texture("textBack.png");   }
        // This is the same TextureState that GuiComponent created. Unit 0 gets the shared back
        // texture here, and updateSize later puts the rendered text on unit 1.
        TextureState ts = (TextureState) background.getRenderState(RenderState.RS_TEXTURE);
        ts.setEnabled(true);
        texture = backTexture;
        ts.setTexture(texture, 0);


        //Set the Label width/height
        this.staticTextLength = staticTextLength;
        // A full size calculation is forced on the first update, because the texture renderer does
        // not exist until updateSize runs and render needs it.
        sizeUpdatingRequired = Math.max(sizeUpdatingRequired, UPDATE_EVEN_IF_STATIC);
    }

    /** This version of setSize is a bit disabled. Use only setTextSize(float textSize),
     * as the size of every GUI component is dynamic depending on the text. */
    @Override
    public void setSize(float w, float h)
    {
        LoggingSystem.getLogger().log(Level.WARNING, "Tried to change GuiComponent::Label size. That's impossible.");
    }

    /** This version of setSize is a bit disabled. Use only setTextSize(float textSize),
     * as the size of every GUI component is dynamic depending on the text. */
    @Override
    public void setSize(Vector2f size)
    {
        LoggingSystem.getLogger().log(Level.WARNING, "Tried to change GuiComponent::Label size. That's impossible.");
    }

    /**
     * Static labels, those with staticTextLength above 0, are sized once from a string of that
     * many 'G' characters and ignore normal text changes. Dynamic labels resize to the current
     * text every time. The width gets 10 pixels of padding.
     */
    protected void updateSize(int updateType)
    {
        sizeUpdatingRequired = -1;

        //1. Resize the main quad
        //If this is a static, just return
        if(updateType == UPDATE_NORMAL && staticTextLength > 0) return;

        //Else, we update the even if static, if this is required
        if(updateType == UPDATE_EVEN_IF_STATIC && staticTextLength > 0)
        {
            //If this is a static label, create string of 'G' of this length
            final StringBuffer tmp = new StringBuffer(text.getText());
            final StringBuffer sb = new StringBuffer(staticTextLength);
            for(int i = 0; i < staticTextLength; i++)
            {           sb.append("G");           }
            text.print(sb);

            //We have to manually updateGeom and updateRender here
            text.updateGeometricState(0, true);
            text.updateRenderState();

            //Set the size
            super.setSize(text.getWidth()+10, text.getHeight());

            //Print the stored original string again
            text.print(tmp);
        }
        else  super.setSize(text.getWidth()+10, text.getHeight());
        //2. Resize the texture for text rendering... We need a new TexRenderer
        Util.RemoveObjects(texRenderer, textTexture);
        texRenderer = DisplaySystem.getDisplaySystem().createTextureRenderer((int)getSize().x, (int)getSize().y, 2);
        texRenderer.setBackgroundColor(backgroundColor);
        texRenderer.setCamera(DisplaySystem.getDisplaySystem().getRenderer().getCamera());

        //3. Apply the textures
        textTexture = new Texture();
        texRenderer.setupTexture(textTexture);
        textTexture.setApply(2);

        //4. Make the quad use 2 Textures. One which stores the text, one which stores the border of it
        TextureState ts = (TextureState) background.getRenderState(RenderState.RS_TEXTURE);
        ts.setTexture(textTexture, 1);

        //5. Set the texturemapping accordingly
        background.copyTextureCoords(0,0,1);


        //Update the rendering...
        text.updateRenderState();
        background.updateRenderState();
        isRerenderingRequired = true;
    }

    public void setTextSize(float textSize)
    {
        this.textSize = textSize;
        text.setLocalScale(textSize);
        isRerenderingRequired = true;
        // A new scale changes the width of a static label too.
        sizeUpdatingRequired = Math.max(sizeUpdatingRequired, UPDATE_EVEN_IF_STATIC);
    }

    public void setTextSizeRel(float textSize)
    {  setTextSize(textSize*(SCREEN_W/512f));  }

    public float getTextSize()
    {   return textSize;   }

    public void setText(String string)
    {   text.print(string);
        isRerenderingRequired = true;
        sizeUpdatingRequired = Math.max(sizeUpdatingRequired, UPDATE_NORMAL);
    }

    public String getText()
    {   return text.getText().toString();   }

    public float getValue()
    {   String s = text.getText().toString();  return Float.parseFloat((s.isEmpty())?"0":s);   }

    public void setFrontColor(ColorRGBA color)
    {   frontColor.set(color);   isRerenderingRequired = true;  }

    public ColorRGBA getFrontColor()
    {   return frontColor;   }

    public void setOutlineColor(ColorRGBA color)
    {   outlineColor.set(color);   isRerenderingRequired = true;  }

    public ColorRGBA getOutlineColor()
    {   return outlineColor;   }

    @Override
    public void update(float tpf)
    {
        super.update(tpf);

        // Size work is postponed to update, so several text or size changes in one frame cause
        // only one rebuild.
        if(sizeUpdatingRequired > -1)
        {
            updateSize(sizeUpdatingRequired);
        }
    }

    @Override
    public void render()
    {
        if(isRerenderingRequired)
        {
            textGS.setUniform("frontColor", frontColor);
            textGS.setUniform("outlineColor", outlineColor);

            texRenderer.render(text, textTexture);
            isRerenderingRequired = false;
        }
    }
}
