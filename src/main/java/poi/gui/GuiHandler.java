package poi.gui;

import com.jme.renderer.Renderer;
import com.jme.scene.SceneElement;
import com.jme.scene.state.AlphaState;
import com.jme.system.DisplaySystem;
import com.jme.util.Timer;

public class GuiHandler extends Container
{
    protected static float timeOnLastClick = 0;
    protected static boolean tooFrequentClick = false, properClick = false;
    protected static int keyInputGrabbed = -1;

    public GuiHandler()
    {
        // GuiHandler is the root container. The alpha test, blending, render queue and cull
        // settings placed on its node are inherited by every GUI child.
        node.setLightCombineMode(0);

        AlphaState as = DisplaySystem.getDisplaySystem().getRenderer().createAlphaState();
        as.setEnabled(true);
        as.setTestEnabled(true);
        as.setTestFunction(AlphaState.TF_GREATER);
        as.setBlendEnabled(true);
        node.setRenderState(as);
        node.setRenderQueueMode(Renderer.QUEUE_ORTHO);
        node.setCullMode(SceneElement.CULL_NEVER);

        node.updateGeometricState(0f, true);
        node.updateRenderState();
    }


    /**
     * Updates the Handling of all GUI components
     */
    @Override
    public void update(float tpf)
    {
        super.update(tpf);
        // The whole GUI tree is refreshed every frame after the children update, so changes they
        // made during update are shown in the same frame.
        node.updateGeometricState(tpf, true);
        node.updateRenderState();
    }

    /**
     * Rendering of all GUI components.
     */
    @Override
    public void render()
    {
        super.render();

        final Renderer r = DisplaySystem.getDisplaySystem().getRenderer();

        node.draw(r);
    }

    /**
     * Sets all necessary flags which are needed to check clicks
     * @param button
     * @param pressed
     */
    @Override
    public void onMouseClick(int button, boolean pressed)
    {
        super.onMouseClick(button, pressed);
        // Any click event within 0.02 s of the previous one, press or release, counts as too
        // frequent. The time is recorded whatever the result, so properClick is true only for a
        // press that comes 0.02 s or more after the last event.
        tooFrequentClick = (Timer.getTimer().getTimeInSeconds() - timeOnLastClick < 0.02f);
        timeOnLastClick = Timer.getTimer().getTimeInSeconds();
        properClick = !tooFrequentClick && pressed;
    }


    /** @return the keyInputGrabbed */
    public static int getKeyInputGrabbed()
    {    return keyInputGrabbed;    }

    /** @return true if keyInput is grabbed */
    public static boolean isKeyInputGrabbed()
    {    if(keyInputGrabbed != -1)  return true;   return false;       }

    /**
     * Grabs keyboard input for the GUI.
     * Use this if writing a keyboard listener for the GUI. Note that only ONE component
     * is able to grab. If you are done, call setKeyInputUngrabbed().
     */
    public static void setKeyInputGrabbed(int grabbersHashCode)
    {    keyInputGrabbed = grabbersHashCode;    }

    /**
     * This releases the grab only if the caller is the current holder, so one component cannot
     * clear another's grab. The grab key is a hash code, so two components with equal hashes would
     * share it.
     */
    public static void setKeyInputUngrabbed(int ungrabbersHashCode)
    {    if(ungrabbersHashCode == keyInputGrabbed)  keyInputGrabbed = -1;     }
}
