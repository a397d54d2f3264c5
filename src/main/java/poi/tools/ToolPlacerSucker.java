/*
 * A sucker entity that tracks the mouse as a preview and, on each click, builds a new SuckerEntity
 * with the preview's name, radius, mass, position, overlay colour, force strength and four
 * attenuation values. The copy goes to the force entity handler, and its point force is registered
 * as a common force on the poi handler, so both handlers must be set before clicking. setDefaults
 * gives the preview its starting settings.
 */
package poi.tools;

import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;

import poi.gameentities.EntityHandler;
import poi.gameentities.SuckerEntity;

/** To place suckers. */
public class ToolPlacerSucker extends SuckerEntity implements Tool
{
 	static final long serialVersionUID = 1L;   
	EntityHandler poiEntityHandler = null;
	EntityHandler forceEntityHandler = null;

	public ToolPlacerSucker(String name, float radius, float mass,
		EntityHandler poiEntityHandler, EntityHandler forceEntityHandler)
	{
		super(name, radius, mass);
		reInitialize(poiEntityHandler, forceEntityHandler);
	}

	public void reInitialize(EntityHandler poiEntityHandler, EntityHandler forceEntityHandler)
	{
		this.poiEntityHandler = poiEntityHandler;
		this.forceEntityHandler = forceEntityHandler;
	}
		
	public void toolUpdate(Vector3f mousePosWorld, boolean isActivateTool)
	{
		setPos(mousePosWorld);
	}

	public String getToolName()
	{
		return GetToolName();
	}

	public static String GetToolName()
	{
		return "Imij\u00e4";
	}

	public void onMouseClick()
	{
		placeSucker();
	}

	public void setDefaults()
	{
		setName("imij\u00e4");
		setRadius(5f);
		setOverlayColor(new ColorRGBA(1f,0f,0.3f,1f));
		setForceStrength(10f);
		setForceAttenuations(0f, 0.8f, 8f, 0f);
	}

	void placeSucker()
	{
		SuckerEntity sucker =
			new SuckerEntity(new String(getName()), getRadius(), getMass());
		sucker.setPos(getPos().x, getPos().y);
		// A new ColorRGBA built from the preview's colour, so placed suckers don't share the
		// preview's colour object.
		sucker.setOverlayColor(new ColorRGBA(getOverlayColor()));
		sucker.setForceStrength(getForceStrength());
		// Same order setDefaults uses: linear and quadratic attenuation, then their inverse terms.
		sucker.setForceAttenuations(getForceLinearAtt(), getForceQuadraticAtt(),
			getForceLinearInv(), getForceQuadraticInv());

		forceEntityHandler.addEntity(sucker);
		poiEntityHandler.addCommonForce(sucker.getPointForce());
	}
}
