/*
 * A skull entity that follows the mouse as a placement preview; each click copies its current
 * name, radius, mass and x/y position into a new SkullEntity and adds that copy to the bonus
 * entity handler. The handler must be set, by the constructor or reInitialize, before any click.
 */
package poi.tools;

import com.jme.math.Vector3f;

import poi.gameentities.EntityHandler;
import poi.gameentities.SkullEntity;

/** To place skull bonuses. */
public class ToolPlacerSkull extends SkullEntity implements Tool
{
 	static final long serialVersionUID = 1L;   
	protected EntityHandler bonusEntityHandler = null;

	public ToolPlacerSkull(String name, float radius, float mass, EntityHandler bonusEntityHandler)
	{
		super(name, radius, mass);
		reInitialize(bonusEntityHandler);
	}

	public void reInitialize(EntityHandler bonusEntityHandler)
	{
		this.bonusEntityHandler = bonusEntityHandler;
	}

	public void toolUpdate(Vector3f mousePosWorld, boolean isActivateTool)
	{
		// Only moves the preview; isActivateTool is ignored, since placing happens in
		// onMouseClick.
		setPos(mousePosWorld);
	}

	public String getToolName()
	{
		return GetToolName();
	}

	public static String GetToolName()
	{
		return "P\u00e4\u00e4kallo";
	}

	public void onMouseClick()
	{
		placeSkull();
	}

	public void setDefaults()
	{
		setName("kallo-bonus");
		setRadius(2.5f);
	}

	void placeSkull()
	{
		// A fresh String keeps the placed skull from holding the tool's own name instance.
		SkullEntity skull =
			new SkullEntity(new String(getName()), getRadius(), getMass());
		skull.setPos(getPos().x, getPos().y);

		bonusEntityHandler.addEntity(skull);
	}
}
