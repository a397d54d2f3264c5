/*
 * An editable text box built on Button. While it is enabled and hovered, a key listener registered
 * in the constructor deletes the last character on backspace or appends printable characters up to
 * a maximum length. Each update takes the GUI's shared keyboard slot with this object's hash code
 * while hovered and releases it otherwise. It also fades a translucent background in with the
 * hover level.
 */
package poi.gui;

import com.jme.input.KeyInput;
import com.jme.input.KeyInputListener;
import com.jme.renderer.ColorRGBA;

public class TextField extends Button
{
    public static final ColorRGBA DEFAULT_FRONT_COLOR           = new ColorRGBA(1, 0, 0.3f, 1);
    public static final ColorRGBA DEFAULT_OUTLINE_COLOR         = new ColorRGBA(0, 0, 0, 1);
    public static final ColorRGBA DEFAULT_FRONT_SELECTED_COLOR  = new ColorRGBA(1, 0.9f, 0.9f, 1);
    public static final ColorRGBA DEFAULT_OUTLINE_SELECTED_COLOR= new ColorRGBA(0f, 0.0f, 0f, 1);

    protected static final ColorRGBA DEFAULT_BACKGROUND_COLOR = new ColorRGBA(1, 0, 0.3f, 0.5f);
    /**
     * Fully transparent end of the background fade.
     */
    protected static final ColorRGBA NONE_COLOR = new ColorRGBA(0,0,0,0);

    /**
     * Character cap; it is also passed as the static text length, so the box is as wide as that
     * many 'G' characters.
     */
    protected int maxTextLength;
    protected boolean numbersOnly = false;

    public TextField(String initialText, float size, int maxLength)
    {   this(initialText, size, maxLength, false);  }

    public TextField(String initialText, float size, int maxLength, boolean onlyNumbers)
    {
        super(initialText, size, DEFAULT_FRONT_COLOR,  DEFAULT_OUTLINE_COLOR,
              DEFAULT_FRONT_SELECTED_COLOR, DEFAULT_OUTLINE_SELECTED_COLOR,
              maxLength);

        maxTextLength = maxLength;
        numbersOnly = onlyNumbers;

        // The listener reads isEnabled and isMouseOver as last set, so keys reach this field only
        // if the pointer was over it on the latest update.
        KeyInput.get().addListener(new KeyInputListener()
        {
            @Override
            public void onKey(char character, int keyCode, boolean pressed)
            {
                //If valid input
                if(isEnabled && isMouseOver && pressed)
                {
                    //Get the current text
                    final String txt = getText();

                    switch(keyCode)
                    {
                        case KeyInput.KEY_BACK:
                        {
                            // Backspace on empty text leaves it unchanged.
                            if(txt.length() > 0)
                            setText(txt.substring(0, txt.length()-1));
                            break;
                        }
                        default:
                        {
                            //If a valid character, append to text
                            if(!Character.isISOControl(character))
                            {
                                //If this is number input and a number or '.' or '-', add.
                                //OR if it's not number input
                                if(   (numbersOnly && Character.isDigit(character) || character == '.' || character == '-')
                                      ||
                                      (!numbersOnly))
                                {
                                    // Characters past the cap are dropped: with a cap of 5, 'abcd'
                                    // plus 'e' gives 'abcde', and a further key is ignored.
                                    if(txt.length() < maxTextLength)
                                    {
                                        setText(txt + character);
                                    }
                                }
                            }
                        }
                    }
                    // Set for every handled key press, even when the text did not change.
                    isRerenderingRequired = true;
                }
            }
        });

        //Let it calculate the size
        sizeUpdatingRequired = Math.max(sizeUpdatingRequired, UPDATE_EVEN_IF_STATIC);
    }

    @Override
    public void update(float tpf)
    {
        super.update(tpf);

        if(isMouseOver)
        {
            GuiHandler.setKeyInputGrabbed(this.hashCode());
        }
        else
        {
            // Releasing passes the same hash code, so it clears the slot only when this field is
            // the current grabber and leaves another field's grab in place.
            GuiHandler.setKeyInputUngrabbed(this.hashCode());
        }
        // The background follows the hover level: at selectedLevel 0.5 it is (0.5,0,0.15,0.25),
        // and at 0 it is fully transparent.
        backgroundColor.interpolate(NONE_COLOR, DEFAULT_BACKGROUND_COLOR, selectedLevel);
    }


}
