/*
 * A textured PoiEntity used as a cursor-following template. Each click builds a new poi from its
 * name, radius, mass and overlay color at the cursor and adds it to the poi handler. setDefaults
 * resets the values that later placements copy.
 */
package poi.tools;

import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;

import poi.Load;
import poi.gameentities.EntityHandler;
import poi.gameentities.PoiEntity;

/**
 * ToolPlacerPoi.
 */
public class ToolPlacerPoi extends PoiEntity implements Tool {

    static final long serialVersionUID = 1L;
    EntityHandler poiEntityHandler = null;

    public ToolPlacerPoi(String name, float radius, float mass, EntityHandler poiEntityHandler) {
        super(name, radius, mass);
        TextureState ts = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
        ts.setTexture(Load.Texture("poi.png"), 0);
        setRenderState(ts);

        reInitialize(poiEntityHandler);
    }

    public void reInitialize(EntityHandler poiEntityHandler) {
        this.poiEntityHandler = poiEntityHandler;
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
        return "Poi";
    }

    public void onMouseClick() {
        placePoi();
    }

    public void setDefaults() {
        setName("poi");
        setRadius(1.8f);
        setMass(1.0f);
        setOverlayColor(new ColorRGBA(0.9f, 0.9f, 1.0f, 1.0f));
    }

    void placePoi() {
        PoiEntity poi = new PoiEntity(new String(getName()), getRadius(), getMass());
        // A new color object is built from the template's color, so later changes to the template
        // do not recolor pois already placed.
        poi.setOverlayColor(new ColorRGBA(getOverlayColor()));
        // Uses the three-argument setPos with true, as MoverBallCollider does for pois.
        poi.setPos(getPos().x, getPos().y, true);
        poiEntityHandler.addEntity(poi);
    }
}
