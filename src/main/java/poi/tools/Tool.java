package poi.tools;

import com.jme.math.Vector3f;

/**
 * Interface for tools.
 */
public interface Tool {

    final static long serialVersionUID = 1L;

    public void setVisible(boolean val);

    public String getToolName();

    /**
     * isActivateTool tells whether the activating input is held this frame.
     */
    public void toolUpdate(final Vector3f mousePosWorld, boolean isActivateTool);

    public void onMouseClick();

    public void setDefaults();
}
