/*
 * A KillerEntity used as a cursor-following template. On each click it adds a new killer to the
 * killer handler, with the template's name, radius and mass, at the tool's position.
 */
package poi.tools;

import com.jme.math.Vector3f;

import poi.gameentities.EntityHandler;
import poi.gameentities.KillerEntity;

/**
 * ToolPlacerKiller.
 */
public class ToolPlacerKiller extends KillerEntity implements Tool {

    static final long serialVersionUID = 1L;
    protected EntityHandler killerHandler = null;

    public ToolPlacerKiller(String name, float radius, float mass, EntityHandler killerHandler) {
        super(name, radius, mass);
        reInitialize(killerHandler);
    }

    public void reInitialize(EntityHandler killerHandler) {
        this.killerHandler = killerHandler;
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
        return "Tappaja";
    }

    public void onMouseClick() {
        placeKiller();
    }

    /**
     * Restores only the name and radius; mass is left as it is.
     */
    public void setDefaults() {
        setName("tappaja");
        setRadius(4.0f);

    }

    void placeKiller() {
        KillerEntity killer = new KillerEntity(new String(getName()), getRadius(), getMass());
        killer.setPos(getPos().x, getPos().y);
        // Each click adds a separate entity, so two clicks in one spot place two killers.
        killerHandler.addEntity(killer);
    }
}
