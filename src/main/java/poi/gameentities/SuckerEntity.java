/*
 * Builds a textured, shader-drawn ball that carries a PointForce which follows it. Callers tune
 * the force through the setters here, update moves the force to the ball each frame, and
 * removeFromParent flags the force for removal. Saving writes the overlay color and the whole
 * force. Loading reads both back before afterRead rebuilds the render states, so the shader gets
 * the saved color.
 */
package poi.gameentities;

import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.state.GLSLShaderObjectsState;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;
import com.jme.util.Timer;
import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;

import java.io.IOException;

import poi.Load;
import poi.physics.PointForce;

public class SuckerEntity extends BallEntity {

	static final long serialVersionUID = 1;


    /**
     * Shared by all SuckerEntity instances and built lazily by whichever of the constructor or
     * afterRead runs first.
     */
    protected static TextureState staticTextureState=null;

	protected GLSLShaderObjectsState ss=null;

	protected ColorRGBA overlayColor = new ColorRGBA(1,1,1,1);

	protected PointForce pointForce;

	/**
	 * Leaves ss and pointForce null, so read must run before update, the force accessors or
	 * removeFromParent.
	 */
	public SuckerEntity (){
		super();
	}
	
	public SuckerEntity(String name, float radius, float mass){
		super(name,radius,mass);

		if(staticTextureState==null){ // create static ts
			staticTextureState = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
			staticTextureState.setEnabled(true);
			staticTextureState.setTexture(Load.Texture("sucker1.png"),0);
			staticTextureState.setTexture(Load.Texture("sucker2.png"),1);
		}
		setRenderState(staticTextureState);

		ss=Load.Shader("suckerShader");
		ss.setUniform("tex1",0);
		ss.setUniform("tex2",1);
		ss.setUniform("overlayColor",overlayColor);
		setRenderState(ss);

		// The force starts at the entity's local translation with strength 0, and update keeps its
		// location in step with getPos.
		pointForce = new PointForce(localTranslation, 0, false);
	}

	/**
	 * Arguments go in the order linear, quadratic, inverse linear, inverse quadratic, as the four
	 * getters below read them back.
	 */
	public void setForceAttenuations(float att1,float att2,float inverseAtt1,float inverseAtt2){
		pointForce.setAttenuations(att1, att2, inverseAtt1, inverseAtt2);
	}

	public void setForceStrength(float strength){
		pointForce.setStrength(strength);
	}

	public void setForceConstant(boolean bool){
		pointForce.setConstant(bool);
	}

	public float getForceStrength(){
		return pointForce.getStrength();
	}

	public float getForceLinearAtt(){
		return pointForce.getLinearAttenuation();
	}

	public float getForceQuadraticAtt(){
		return pointForce.getQuadraticAttenuation();
	}

	public float getForceLinearInv(){
		return pointForce.getInvLinearAttenuation();
	}

	public float getForceQuadraticInv(){
		return pointForce.getInvQuadraticAttenuation();
	}
	
	@Override
	public void update(float tpf){
		super.update(tpf);

		float time = Timer.getTimer().getTimeInSeconds();
		// Adds the inherited timeBias to the shared timer value.
		ss.setUniform("time",time+timeBias);

		pointForce.setLocation(getPos());
	}

	public ColorRGBA getOverlayColor(){
		return overlayColor;
	}

	public void setOverlayColor(ColorRGBA c){
		// Storing the color as well as setting the uniform keeps write and a later afterRead using
		// the same value.
		overlayColor=c;
		ss.setUniform("overlayColor",c);
	}

	public PointForce getPointForce(){
		return pointForce;
	}

	@Override
	public boolean removeFromParent() {
		// The force is only flagged here, before the node is detached.
		pointForce.setRemoveMe(true);
		return super.removeFromParent();
	}

	@Override
	public void read(JMEImporter e) throws IOException {
		super.read(e);

		// A read failure is passed on to the importer's caller.
		try {
			// Falls back to white when no color was saved.
			overlayColor=(ColorRGBA) e.getCapsule(this).readSavable("overlayColor", ColorRGBA.white);

			// pointForce have to be saved in whole to load correctly
			pointForce=(PointForce) e.getCapsule(this).readSavable("pointForce", new PointForce(Vector3f.ZERO,0,false));
		} catch (IOException exc) {
			throw exc;
		}

		afterRead();
	}

	@Override
	public void write(JMEExporter e) throws IOException {
		super.write(e);

		try {
			e.getCapsule(this).write(overlayColor,"overlayColor",ColorRGBA.white);
			e.getCapsule(this).write(pointForce, "pointForce", null);
		} catch (IOException exc) {
			throw exc;
		}
	}

	@Override
	public Class getClassTag() {
		return this.getClass();
	}

	public void afterRead(){
		if(staticTextureState==null){ // create static ts
			staticTextureState = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
			staticTextureState.setEnabled(true);
			staticTextureState.setTexture(Load.Texture("sucker1.png"),0);
			staticTextureState.setTexture(Load.Texture("sucker2.png"),1);
		}
		setRenderState(staticTextureState);

		ss=Load.Shader("suckerShader");
		ss.setUniform("tex1",0);
		ss.setUniform("tex2",1);
		ss.setUniform("overlayColor",overlayColor);
		setRenderState(ss);
	}
}
