/*
 * A concrete EntityHandler that adds nothing to the base behaviour.
 */
package poi.gameentities;

import com.jme.scene.Node;

public class BasicEntityHandler extends EntityHandler
{

	public
	BasicEntityHandler() {}

	public
	BasicEntityHandler(Node sceneNode, boolean isBlending)
	{
		super(sceneNode, isBlending);
	}
}
