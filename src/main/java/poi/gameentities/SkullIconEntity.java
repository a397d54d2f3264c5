/*
 * Shows a small static skull icon with the skull icon texture and no behaviour of its own.
 */
package poi.gameentities;

import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;

import poi.Load;

/**
 * This makes it possible to show a little skull icon.
 *
 */
public class SkullIconEntity extends Entity {

    static final long serialVersionUID = 1L;

    /**
     * Shared by all skull icons; made by the first constructor call, which needs the renderer
     * available.
     */
    protected static TextureState staticTextureState = null;


    public SkullIconEntity(float radius) {
        super("skullIcon", radius, 1.0f);

        if (SkullIconEntity.staticTextureState == null) {
            SkullIconEntity.staticTextureState = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
            SkullIconEntity.staticTextureState.setEnabled(true);
            SkullIconEntity.staticTextureState.setTexture(Load.Texture("skullIcon.png"), 0);
        }


        this.setRenderState(SkullIconEntity.staticTextureState);

    }

    /**
     * Left empty so the icon never moves or animates.
     */
    @Override
    public void update(float tpf) {
        // Do nothing
    }

}
