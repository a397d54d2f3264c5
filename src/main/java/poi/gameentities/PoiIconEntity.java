/*
 * Shows a small static poi icon with the poi texture and no behaviour of its own.
 */
package poi.gameentities;

import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;

import poi.Load;

/**
 * This makes it possible to show a little poi icon.
 *
 */
public class PoiIconEntity extends Entity {

    static final long serialVersionUID = 1L;

    /**
     * Shared by all poi icons; made by the first constructor call, which needs the display
     * system's renderer ready.
     */
    protected static TextureState staticTextureState = null;


    public PoiIconEntity(float radius) {
        super("poiIcon", radius, 1.0f);

        if (PoiIconEntity.staticTextureState == null) {
            PoiIconEntity.staticTextureState = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
            PoiIconEntity.staticTextureState.setEnabled(true);
            PoiIconEntity.staticTextureState.setTexture(Load.Texture("poi.png"), 0);
        }


        this.setRenderState(PoiIconEntity.staticTextureState);

    }

    /**
     * Left empty so the icon stays where it is placed.
     */
    @Override
    public void update(float tpf) {
        // Do nothing
    }

}
