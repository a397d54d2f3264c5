/*
 * A HeartEntity used as a cursor-following template. On each click it adds a new heart to the
 * bonus handler, with the template's name, radius and mass, at the tool's position.
 */
package poi.tools;

import com.jme.math.Vector3f;

import poi.gameentities.EntityHandler;
import poi.gameentities.HeartEntity;

/**
 * ToolPlacerHeart.
 */
public class ToolPlacerHeart extends HeartEntity implements Tool {

    static final long serialVersionUID = 1L;
    protected EntityHandler bonusEntityHandler = null;

    public ToolPlacerHeart(String name, float radius, float mass, EntityHandler bonusEntityHandler) {
        super(name, radius, mass);
        reInitialize(bonusEntityHandler);
    }

    public void reInitialize(EntityHandler bonusEntityHandler) {
        this.bonusEntityHandler = bonusEntityHandler;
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
        return "Sydän";
    }

    public void onMouseClick() {
        placeHeart();
    }

    /**
     * Resets the template's name and radius; mass keeps its current value.
     */
    public void setDefaults() {
        setName("sydän-bonus");
        setRadius(2.5f);
    }

    void placeHeart() {
        // The name is copied into a new String, so the placed heart does not share the tool's
        // string object.
        HeartEntity heart = new HeartEntity(new String(getName()), getRadius(), getMass());
        heart.setPos(getPos().x, getPos().y);
        bonusEntityHandler.addEntity(heart);
    }
}
