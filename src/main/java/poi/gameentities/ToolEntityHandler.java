/*
 * Adds to an EntityHandler a separate "extraStuff" node under the scene node, drawn with additive
 * alpha blending, for extra spatials attached through addExtraStuff.
 */
package poi.gameentities;

import com.jme.scene.Node;
import com.jme.scene.Spatial;
import com.jme.scene.state.AlphaState;
import com.jme.system.DisplaySystem;

public class ToolEntityHandler extends EntityHandler {

	protected Node extraStuffNode;

	public ToolEntityHandler() {
		super();
	}

	public ToolEntityHandler(Node sceneNode, boolean isBlending) {
		super(sceneNode, isBlending);

		sceneNode.attachChild(extraStuffNode);

		extraStuffNode=new Node("extraStuff");
		sceneNode.attachChild(extraStuffNode);

		AlphaState alphaState = DisplaySystem.getDisplaySystem().getRenderer().createAlphaState();
		alphaState.setBlendEnabled(true);
		alphaState.setSrcFunction(AlphaState.SB_SRC_ALPHA);
		// Source alpha times source color plus the full destination color gives additive blending,
		// so overlapping extras brighten.
		alphaState.setDstFunction(AlphaState.DB_ONE);
		alphaState.setEnabled(true);

		extraStuffNode.setRenderState(alphaState);

		extraStuffNode.setLightCombineMode(0);
	}

	public Node getExtraStuffNode() {
		return extraStuffNode;
	}

	public void addExtraStuff(Spatial s){
		extraStuffNode.attachChild(s);
	}
}
