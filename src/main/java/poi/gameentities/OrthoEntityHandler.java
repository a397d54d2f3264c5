/*
 * An entity handler whose blended parent node is drawn in the orthographic queue and is never
 * culled.
 */
package poi.gameentities;

import com.jme.renderer.Renderer;
import com.jme.scene.Node;
import com.jme.scene.SceneElement;

public class OrthoEntityHandler extends EntityHandler
{

	public
	OrthoEntityHandler() {}

	public
	OrthoEntityHandler(Node rootNode)
	{
		super(rootNode, true);
		
		entityParentNode.setRenderQueueMode(Renderer.QUEUE_ORTHO);
		entityParentNode.setCullMode(SceneElement.CULL_NEVER);
		
		
	}




}
