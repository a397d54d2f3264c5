/*
 * A fixed clock icon quad whose texture state is built once and shared by every instance.
 */
package poi.gameentities;

import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;

import poi.Load;

public class ClockIconEntity extends Entity
{
	static final long serialVersionUID = 1L;


	/**
	 * Created by the first constructor call and reused by all later ones.
	 */
	protected static TextureState staticTextureState = null;

	public ClockIconEntity(float radius)
	{
		super("clockIcon", radius, 1);

		if (staticTextureState == null)
		{
			staticTextureState = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
			staticTextureState.setEnabled(true);
			staticTextureState.setTexture( Load.Texture("clock.png"), 0);
		}
		this.setRenderState(staticTextureState);
	}

	/**
	 * Left empty, so no physics runs on the icon.
	 */
	@Override
	public void update(float dt)
	{
		// we don't need to make any updates
	}

}
