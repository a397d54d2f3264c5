package poi.gui;

import com.jme.image.Texture;
import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.Node;
import com.jme.scene.SceneElement;
import com.jme.scene.shape.Quad;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;

import poi.Load;

/**
 * This class is the base class for all GUI Components. It provides
 * common stuff which all GUI components need to have.
 *
 * For a simpler GUI API, every GUI component etc. is meant to work with
 * absolute 2D screen coordinates.
 */
public abstract class GuiComponent
{
    /**
     * SCREEN_W and SCREEN_H are read once, when the class loads, so the display must already exist
     * at that point. A later change in resolution is not picked up, and every Rel method scales by
     * these stored values.
     */
    static final long serialVersionUID = 1L;

    /** Screen width in pixels */
    public  static float SCREEN_W = DisplaySystem.getDisplaySystem().getWidth();
    /** Screen height in pixels */
    public  static float SCREEN_H = DisplaySystem.getDisplaySystem().getHeight();

    /** The main node */
    protected Node       node = null;
    /** The background of this GUI element. This uses an image */
    protected Quad       background = null;
    /** The background texture which is used for background */
    protected Texture    texture = null;
    /** The size vector used for setting the size. Value in absolute screen coordinates. Don't change this directly.
     * Use setSize()*/
    protected Vector2f   size = new Vector2f(100,100);

    /** BACKGROUND COLOR */
    protected ColorRGBA  backgroundColor = new ColorRGBA(0f,0f,0f,0f);

    protected boolean    isRerenderingRequired = true;
    protected boolean    isEnabled = true;
    protected boolean    isVisible = true;

    public GuiComponent()
    {
        node = new Node();

        // Every component owns a textured background quad on its node, and texture unit 0 starts
        // as empty.png. Label reuses this same TextureState to swap in its own textures.
        background = new Quad("b", 100, 100);
            TextureState ts = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
            ts.setEnabled(true);
            texture = Load.Texture("empty.png");
            ts.setTexture(texture, 0);
        background.setRenderState(ts);

        node.attachChild(background);
    }

    /**
     * Sets the size with a vector.
     * @param size the size to set in absolute screen coordinates
     */
    public void setSize(Vector2f size)
    {   setSize(size.x, size.y);  }

    /**
     * Sets the size with two float values.
     * @param w the width to set in absolute screen coordinates
     * @param h the height to set in absolute screen coordinates
     */
    public void setSize(float w, float h)
    {
        size.set(w, h);

        // The quad is resized to the size in absolute pixels, so size and the visible background
        // stay in step. Setting the size field directly would leave them out of step.
        background.resize(size.x, size.y);
    }


    /**
     * This returns the live vector, so a caller who changes it alters size without resizing the
     * quad.
     */
    public Vector2f getSize() { return size; }

    /**
     * Sets the size with two float values.
     * @param w the width to set in relative screen coordinates
     * @param h the height to set in relative screen coordinates
     */
    public void setSizeRel(float w, float h)
    {
        size.set(w*SCREEN_W, h*SCREEN_H);

        background.resize(size.x, size.y);
    }

    public Vector2f getSizeRel()
    {  Vector2f ret = new Vector2f(size);  ret.x/=SCREEN_W;  ret.y/=SCREEN_H;  return ret;  }



    /**
     * Sets the position with a vector.
     * @param pos the position to set in absolute screen coordinates
     */
    public void setPos(Vector2f pos)
    {   setPos(pos.x, pos.y);  }

    /**
     * Sets the position with two float values.
     * @param x the x to set in absolute screen coordinates
     * @param y the y to set in absolute screen coordinates
     */
    public void setPos(float x, float y)
    {
        // The position is the node translation, which Button treats as the centre of the component
        // for hit testing.
        node.setLocalTranslation(x, y, 0);
    }

    public Vector2f getPos()
    {   return new Vector2f(node.getLocalTranslation().x, node.getLocalTranslation().y);      }


    /**
     * Sets the position with a vector.
     * @param pos the position to set in relative screen coordinates
     */
    public void setPosRel(Vector2f pos)
    {  setPosRel(pos.x, pos.y);  }

    /**
     * Sets the position with two float values.
     * @param x the x to set in relative screen coordinates
     * @param y the y to set in relative screen coordinates
     */
    public void setPosRel(float x, float y)
    {   node.setLocalTranslation(x*SCREEN_W, y*SCREEN_H, 0);  }

    /**
     * setPosWorld projects a world point at z 0 to screen coordinates and uses the full projected
     * vector, including its z, as the translation.
     */
    public void setPosWorld(float x, float y)
    {   node.setLocalTranslation(DisplaySystem.getDisplaySystem().getScreenCoordinates(new Vector3f(x,y,0))); }

    /**
     * @return the position in relative screen coordinates
     */
    public Vector2f getPosRel()
    {  Vector2f ret = new Vector2f(node.getLocalTranslation().x, node.getLocalTranslation().y);
       ret.x/=SCREEN_W; ret.y/=SCREEN_H;   return ret;   }

    /** @param isEnabled the isEnabled to set */
    public void setEnabled(boolean isEnabled)  {    this.isEnabled = isEnabled;    }

    /** @return the isEnabled */
    public boolean isEnabled()  {    return isEnabled;    }

    /** @param color the background color to set */
    public void setBackgroundColor(ColorRGBA color)
    {   backgroundColor.set(color);   }

    /** @return the background color */
    public ColorRGBA getBackgroundColor() {     return backgroundColor;   }

    public void update(float tpf)   {}

    public void render()            {}

    public void onMouseClick(int button, boolean pressed)  {}

    /** @param isVisible the isVisible to set */
    public void setVisible(boolean isVisible)    {    node.setCullMode((isVisible)?SceneElement.CULL_INHERIT:SceneElement.CULL_ALWAYS);  this.isVisible = isVisible;    }

    /** @return the isVisible */
    public boolean isVisible()        {   return isVisible;   }

    /**
     * Call this after changing a node outside the normal update pass, otherwise the change shows
     * only after the next geometry and render-state update.
     */
    public void updateGeom()
    {   node.updateGeometricState(0f, true);  node.updateRenderState();  }
}
