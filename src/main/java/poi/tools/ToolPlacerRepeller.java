/*
 * A RepellerEntity used as a cursor-following template. A click copies its name, radius, mass,
 * color, force strength and attenuations into a new repeller. The new repeller goes to the force
 * handler, and its point force is registered with the poi handler. reInitialize replaces both
 * handlers together.
 */
package poi.tools;

import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;

import poi.gameentities.EntityHandler;
import poi.gameentities.RepellerEntity;

/**
 * ToolPlacerRepeller.
 */
public class ToolPlacerRepeller extends RepellerEntity implements Tool {

    static final long serialVersionUID = 1L;
    EntityHandler poiEntityHandler = null;
    EntityHandler forceEntityHandler = null;

    public ToolPlacerRepeller(String name, float radius, float mass, EntityHandler poiEntityHandler, EntityHandler forceEntityHandler) {
        super(name, radius, mass);
        reInitialize(poiEntityHandler, forceEntityHandler);
    }

    public void reInitialize(EntityHandler poiEntityHandler, EntityHandler forceEntityHandler) {
        this.poiEntityHandler = poiEntityHandler;
        this.forceEntityHandler = forceEntityHandler;
    }

    @Override
    public void toolUpdate(final Vector3f mousePosWorld, boolean isActivateTool) {

        setPos(mousePosWorld);
    }

    @Override
    public String getToolName() {
        return GetToolName();
    }

    public static String GetToolName() {
        return "Hylkijä";
    }

    public void onMouseClick() {
        placeRepeller();
    }

    public void setDefaults() {
        setName("hylkijä");
        setRadius(6.0f);
        setOverlayColor(new ColorRGBA(0.8f, 0.2f, 1.0f, 1.0f));
        setForceStrength(10.0f);
        // The four values follow the same argument order that placeRepeller passes from
        // getForceLinearAtt, getForceQuadraticAtt, getForceLinearInv and getForceQuadraticInv.
        setForceAttenuations(0.0f, 1.5f, 1.0f, 0.0f);
    }

    void placeRepeller() {
        RepellerEntity repeller = new RepellerEntity(new String(getName()), getRadius(), getMass());
        repeller.setPos(getPos().x, getPos().y);
        repeller.setOverlayColor(new ColorRGBA(getOverlayColor()));
        repeller.setForceStrength(getForceStrength());
        repeller.setForceAttenuations(getForceLinearAtt(), getForceQuadraticAtt(), getForceLinearInv(), getForceQuadraticInv());
        forceEntityHandler.addEntity(repeller);
        // The point force is added to the poi handler as a common force, so both handlers must be
        // set before any click.
        poiEntityHandler.addCommonForce(repeller.getPointForce());
    }
}
