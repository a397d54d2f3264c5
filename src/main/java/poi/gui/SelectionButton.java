/*
 * A button that cycles through a fixed array of strings and shows the chosen one as its label
 * text. A press of button 0 while hovered steps forward and button 1 steps back, both wrapping
 * around. It reuses Button's hover fade and sizes itself by a static text length, so its width
 * stays fixed as the options change.
 */
package poi.gui;

import com.jme.renderer.ColorRGBA;

import poi.Util;

public class SelectionButton extends Button
{
    public static final ColorRGBA DEFAULT_FRONT_COLOR           = new ColorRGBA(1, 0, 1, 1);
    public static final ColorRGBA DEFAULT_OUTLINE_COLOR         = new ColorRGBA(0, 0, 0, 1);
    public static final ColorRGBA DEFAULT_FRONT_SELECTED_COLOR  = new ColorRGBA(1, 0.8f, 1, 1);
    public static final ColorRGBA DEFAULT_OUTLINE_SELECTED_COLOR= new ColorRGBA(0.5f, 0, 0.5f, 1);
    public static final ColorRGBA DISABLED_FRONT_COLOR          = new ColorRGBA(0.7f, 0.4f, 0.7f, 1);
    public static final ColorRGBA DISABLED_OUTLINE_COLOR        = new ColorRGBA(0, 0, 0, 1);

    /**
     * Index into textOptions of the string currently shown.
     */
    protected int currentSelection = 0;

    protected String[] textOptions = null;

    public SelectionButton(String[] textOptions, float size, int currentSelection)
    {
        // The static length is the value of Util.GetLongestLength over the options, so the label
        // is sized by a run of that many 'G' characters rather than by the current option.
        super(textOptions[currentSelection], size, DEFAULT_FRONT_COLOR, DEFAULT_OUTLINE_COLOR,
              DEFAULT_FRONT_SELECTED_COLOR, DEFAULT_OUTLINE_SELECTED_COLOR, Util.GetLongestLength(textOptions));

        this.textOptions = textOptions;
        this.currentSelection = currentSelection;

        // Requests the resize mode that measures the 'G' string for static labels; the next update
        // applies it.
        sizeUpdatingRequired = Math.max(sizeUpdatingRequired, UPDATE_EVEN_IF_STATIC);
    }

    public SelectionButton(String[] textOptions, float size, int currentSelection, int staticTextLength)
    {
        super(textOptions[currentSelection], size, DEFAULT_FRONT_COLOR, DEFAULT_OUTLINE_COLOR,
              DEFAULT_FRONT_SELECTED_COLOR, DEFAULT_OUTLINE_SELECTED_COLOR, staticTextLength);

        this.textOptions = textOptions;
        this.currentSelection = currentSelection;

        sizeUpdatingRequired = Math.max(sizeUpdatingRequired, UPDATE_EVEN_IF_STATIC);
    }

    @Override
    public void onMouseClick(int button, boolean pressed)
    {
        //Only react to left/right presses while the mouse is over the button
        if( !pressed || !isMouseOver || (button == 2) ) return;

        // Wraps at both ends: with three options, button 0 on index 2 goes to 0 and button 1 on
        // index 0 goes to 2. isMouseOver is the value from the last update.
        if(button == 0)
        {
            currentSelection++;
            if(currentSelection == textOptions.length) currentSelection = 0;
        }
        else if(button == 1)
        {
            currentSelection--;
            if(currentSelection == -1) currentSelection = textOptions.length-1;
        }
        // setText requests only a normal resize, which a label with a positive static length
        // skips, so the width stays put.
        setText(textOptions[currentSelection]);
    }

    public void setCurrentSelection(int newSelection)
    {
        // Clamps instead of wrapping: with three options, -5 becomes 0 and 7 becomes 2.
        newSelection = (newSelection < 0) ? 0  : ( (newSelection >= textOptions.length)  ?  (textOptions.length-1)  :  newSelection );
        currentSelection = newSelection;
        setText(textOptions[currentSelection]);
    }

    public int getCurrentSelection()
    {   return currentSelection;   }

    public String getCurrentSelectionText()
    {   return textOptions[currentSelection];   }

    @Override
    public void setEnabled(boolean isEnabled)
    {
        // Button.setEnabled first applies Button's defaults; the lines below then overwrite them
        // with this class's colours.
        super.setEnabled(isEnabled);
        if(isEnabled) {
            setFrontColor(DEFAULT_FRONT_COLOR);
            setOutlineColor(DEFAULT_OUTLINE_COLOR);
        }
        else {
            setFrontColor(DISABLED_FRONT_COLOR);
            setOutlineColor(DISABLED_OUTLINE_COLOR);
        }
    }

}
