/*
 * Draws a clickable text label whose colours fade toward a second, selected colour pair while the
 * mouse is over it. Each update tests the absolute mouse position against a box centred on
 * getPos() and moves selectedLevel between 0 and 1. Render then blends the idle and selected
 * colours by that level, feeds them to the text shader and redraws the text texture, but only when
 * a setter or the fade has flagged a re-render. Enabling or disabling swaps the idle colours for
 * fixed class defaults.
 */
package poi.gui;

import com.jme.input.MouseInput;
import com.jme.math.FastMath;
import com.jme.renderer.ColorRGBA;

public class Button extends Label
{
    // DEFAULT COLORS FOR BUTTONS
    public static final ColorRGBA DEFAULT_FRONT_COLOR           = new ColorRGBA(1, 0, 0.3f, 1);
    public static final ColorRGBA DEFAULT_OUTLINE_COLOR         = new ColorRGBA(0.5f, 0, 0, 1);
    public static final ColorRGBA DEFAULT_FRONT_SELECTED_COLOR  = new ColorRGBA(1, 0, 0.3f, 1);
    public static final ColorRGBA DEFAULT_OUTLINE_SELECTED_COLOR= new ColorRGBA(1, 1, 1, 1);
    public static final ColorRGBA DISABLED_FRONT_COLOR          = new ColorRGBA(0.6f, 0, 0.2f, 1);
    public static final ColorRGBA DISABLED_OUTLINE_COLOR        = new ColorRGBA(0, 0, 0, 1);

    protected ColorRGBA frontColorSelected      = new ColorRGBA(0f,0.0f,0.0f,0f);
    protected ColorRGBA outlineColorSelected    = new ColorRGBA(0f,0.0f,0.0f,0f);

    /**
     * Scratch colour that render overwrites with each blended colour before handing it to the
     * shader.
     */
    protected ColorRGBA finalColor              = new ColorRGBA(0f,0f,0f,0f);

    protected boolean  isMouseOver              = false;
    /**
     * Hover blend factor, kept in 0..1: 0 shows the idle colours and 1 the selected ones.
     */
    protected float    selectedLevel            = 0;

    public Button(String string, float textSize)
    {
        this(string, textSize, DEFAULT_FRONT_COLOR,  DEFAULT_OUTLINE_COLOR,
                               DEFAULT_FRONT_SELECTED_COLOR, DEFAULT_OUTLINE_SELECTED_COLOR, -1);
    }

    public Button(String string, float textSize, int staticTextLength)
    {
        this(string, textSize, DEFAULT_FRONT_COLOR,  DEFAULT_OUTLINE_COLOR,
                               DEFAULT_FRONT_SELECTED_COLOR, DEFAULT_OUTLINE_SELECTED_COLOR, staticTextLength);
    }

    public Button(String string, float textSize, ColorRGBA fcIdle, ColorRGBA ocIdle, ColorRGBA fcSel, ColorRGBA ocSel)
    {
        this(string, textSize, fcIdle, ocIdle, fcSel, ocSel, -1);
    }

    public Button(String string, float textSize, ColorRGBA fcIdle, ColorRGBA ocIdle, ColorRGBA fcSel, ColorRGBA ocSel, int staticTextLength)
    {
        //The Label already creates/sets up most of what is needed for the button...
        super(string, textSize, fcIdle, ocIdle, staticTextLength);

        //Now we set just the new properties
        setFrontColorSelected(fcSel);
        // These setters run only after super returns, because Button's own colour fields are
        // created by initialisers that run after the Label constructor.
        setOutlineColorSelected(ocSel);
    }

    /**
     * Copies the components into the existing colour instead of keeping the caller's object, then
     * flags a re-render.
     */
    @Override
    public void setFrontColor(ColorRGBA color)
    {   frontColor.set(color);  isRerenderingRequired = true;   }


    @Override
    public void setOutlineColor(ColorRGBA color)
    {   outlineColor.set(color);  isRerenderingRequired = true;   }

    /** @param color the frontColorSelected to set */
    public void setFrontColorSelected(ColorRGBA color)
    {   frontColorSelected.set(color);  isRerenderingRequired = true;   }

    /** @param color the outlineColorSelected to set */
    public void setOutlineColorSelected(ColorRGBA color)
    {   outlineColorSelected.set(color);  isRerenderingRequired = true;   }

    /** @return the frontColorSelected */
    public ColorRGBA getFrontColorSelected() {  return frontColorSelected;  }

    /** @return the outlineColorSelected */
    public ColorRGBA getOutlineColorSelected() {    return outlineColorSelected; }

    public boolean isMouseOver()    {  return isMouseOver; }

    @Override
    public void update(float tpf)
    {
        //The Label already does some updating for us...
        super.update(tpf);

        // Cleared every frame so hover is recomputed from scratch; a disabled button never reports
        // hover.
        isMouseOver = false;

        if(isEnabled)
        {
            //  X and Y Coordinates of the Mouse.
            final float mouseX = MouseInput.get().getXAbsolute();
            final float mouseY = MouseInput.get().getYAbsolute();

            //    Test if mouse position lies within pos +/- half extent
            if( (mouseX > (getPos().x - getSize().x * 0.5f) && mouseX < (getPos().x + getSize().x * 0.5f)) &&
                (mouseY > (getPos().y - getSize().y * 0.5f) && mouseY < (getPos().y + getSize().y * 0.5f)) )
            {
                // The bounds are strict, so a pointer exactly on the edge misses: at pos (200,100)
                // and size (80,20), only x in (160,240) and y in (90,110) count.
                isMouseOver = true;
            }

            if(isMouseOver && selectedLevel < 1)
            {
                // Fades in fast and out slowly: at tpf 0.016 each frame adds 0.32, reaching 1
                // within four frames (1.28 clamped to 1), while leaving takes 0.032 per frame,
                // about 31 frames.
                selectedLevel += tpf * 20;
                isRerenderingRequired = true;
            }
            else if(!isMouseOver && selectedLevel > 0)
            {
                selectedLevel -= tpf * 2;
                isRerenderingRequired = true;
            }

            // Clamping stops the last step from overshooting, so render never blends beyond the
            // two colours.
            selectedLevel = FastMath.clamp(selectedLevel, 0, 1);

        }
        else
        {
            // Disabling drops the highlight at once instead of fading it out.
            selectedLevel = 0;
        }
    }

    @Override
    public void render()
    {
        if(isRerenderingRequired)
        {
            // Blends by selectedLevel: at 0.5 the default outline (0.5,0,0) and the selected
            // outline (1,1,1) give (0.75,0.5,0.5).
            finalColor.interpolate(frontColor, frontColorSelected, selectedLevel);
            textGS.setUniform("frontColor", finalColor);

            finalColor.interpolate(outlineColor, outlineColorSelected, selectedLevel);
            textGS.setUniform("outlineColor", finalColor);

            // Unlike Label.render, this refreshes the text's render states before drawing it into
            // the texture.
            text.updateRenderState();
            texRenderer.render(text, textTexture);
            isRerenderingRequired = false;
        }
    }

    @Override
    public void setEnabled(boolean isEnabled)
    {
        // Both branches apply class defaults, so the idle colours given to the constructor are
        // replaced after any setEnabled call.
        super.setEnabled(isEnabled);
        if(isEnabled) {
            setFrontColor(DEFAULT_FRONT_COLOR);
            setOutlineColor(DEFAULT_OUTLINE_COLOR);
        }
        else{
            setFrontColor(DISABLED_FRONT_COLOR);
            setOutlineColor(DISABLED_OUTLINE_COLOR);
        }
    }
}
