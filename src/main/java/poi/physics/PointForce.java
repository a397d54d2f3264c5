/*
 * Pulls entities toward a location, or pushes them away from it, with a magnitude that can fall
 * off or grow with distance through four coefficients, and saves all of its settings with the base
 * strength.
 */
package poi.physics;

import com.jme.math.Vector3f;
import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;

import java.io.IOException;

import poi.gameentities.Entity;

public class PointForce extends Force {

	/**
	 * Starts at the origin; after read it holds whatever the importer returned.
	 */
	protected Vector3f location = new Vector3f(0,0,0);
	/**
	 * Default 1 makes the pull fall off as strength over distance beyond one unit.
	 */
	protected float linearAttenuation = 1.0f;
	protected float quadraticAttenuation = 0.0f;
	/**
	 * The two inverse coefficients scale the force up with distance; at 0 they have no effect.
	 */
	protected float invLinearAttenuation = 0.0f;
	protected float invQuadraticAttenuation = 0.0f;
	/**
	 * When true, getForce negates the result so it points away from the location.
	 */
	protected boolean isRepeller = false;
	/**
	 * When true, distance is ignored and the magnitude is plain strength.
	 */
	protected boolean isConstant = false;

	public PointForce(){		
	}
	
	/**
	 * The given vector is kept, not copied, so later changes to it move the force.
	 */
	public PointForce(Vector3f location, float strengthValue, boolean repeller){
		this.location = location;
		this.isRepeller = repeller;
		this.strength = strengthValue;
	}
	
	public boolean isRepeller() {
		return isRepeller;
	}

	public void setRepeller(boolean isRepeller) {
		this.isRepeller = isRepeller;
	}

	public Vector3f getLocation() {
		return location;
	}

	public void setLocation(Vector3f location) {
		this.location = location;
	}


	public float getLinearAttenuation() {
		return linearAttenuation;
	}
	
	public void setLinearAttenuation(float linearAttenuation) {
		this.linearAttenuation = linearAttenuation;
	}
	
	public float getInvQuadraticAttenuation() {
		return invQuadraticAttenuation;
	}
	
	
	public void setInvQuadraticAttenuation(float invQuadraticAttenuation) {
		this.invQuadraticAttenuation = invQuadraticAttenuation;
	}
	
	
	public float getInvLinearAttenuation() {
		return invLinearAttenuation;
	}
	
	
	public void setInvLinearAttenuation(float invLinearAttenuation) {
		this.invLinearAttenuation = invLinearAttenuation;
	}
	
	
	public float getQuadraticAttenuation() {
		return quadraticAttenuation;
	}
	
	
	/**
	 * Sets all four coefficients at once.
	 */
	public void setAttenuations(float linear, float quadratic, float invLinear, float invQuadratic){
		linearAttenuation = linear;
		quadraticAttenuation = quadratic;
		invLinearAttenuation = invLinear;
		invQuadraticAttenuation = invQuadratic;

	}
	
	/**
	 * An inactive force yields a zero vector.
	 */
	@Override
	public Vector3f getForce(Entity entity) {
		if(!isActive)
			return new Vector3f();
		
		// Points from the entity toward the location; its length is the distance d before it is
		// normalized.
		Vector3f fromEntityToForce = location.subtract(entity.getPos());
		float d = fromEntityToForce.length();
		fromEntityToForce.normalizeLocal();
		if(isConstant){
			fromEntityToForce.multLocal(strength);
		}else{
			// Both terms are clamped to at least 1 so that close in, the magnitude never goes
			// above the strength. With the defaults (linear 1, others 0) and d = 4, attenuation is
			// 4, invAttenuation is raised from 0 to 1, and the magnitude is strength/4; at d = 0.5
			// it is full strength.
			float attenuation = d * linearAttenuation + d * d * quadraticAttenuation;
			float invAttenuation = d * invLinearAttenuation + d * d * invQuadraticAttenuation;
			if(attenuation < 1f)
				attenuation = 1f;
			if(invAttenuation < 1f)
				invAttenuation = 1f;
			fromEntityToForce.multLocal(strength * invAttenuation/attenuation);
		}
			
		// Applied after scaling, so repelling keeps the same magnitude.
		if(isRepeller)
			fromEntityToForce.negateLocal();
		return fromEntityToForce;
	}
	public void setQuadraticAttenuation(float quadraticAttenuation) {
		this.quadraticAttenuation = quadraticAttenuation;
	}
	public boolean isConstant() {
		return isConstant;
	}
	
	public void setConstant(boolean isConstant) {
		this.isConstant = isConstant;
	}
	
	/**
	 * Reads the base strength first, then this class's fields from the same capsule.
	 */
	@Override
	public void read(JMEImporter importer) throws IOException {
		super.read(importer);
		
		try {
			location = (Vector3f) importer.getCapsule(this).readSavable("location", Vector3f.ZERO);
			// A missing key gives 0 here, not the field's initial 1, which turns off linear
			// fall-off.
			linearAttenuation = importer.getCapsule(this).readFloat("linearAttenuation", 0);
			quadraticAttenuation = importer.getCapsule(this).readFloat("quadraticAttenuation", 0);
			invLinearAttenuation = importer.getCapsule(this).readFloat("invLinearAttenuation", 0);
			invQuadraticAttenuation = importer.getCapsule(this).readFloat("invQuadraticAttenuation", 0);
			isRepeller = importer.getCapsule(this).readBoolean("isRepeller", false);
			isConstant = importer.getCapsule(this).readBoolean("isConstant", false);
			
			
		} catch (IOException exception) {
			throw exception;
		}

		
	}
	
	/**
	 * Writes the same keys read uses, after the base strength.
	 */
	@Override
	public void write(JMEExporter exporter) throws IOException {
		super.write(exporter);
		
		try {
			exporter.getCapsule(this).write(location, "location", Vector3f.ZERO);
			exporter.getCapsule(this).write(linearAttenuation, "linearAttenuation", 0f);
			exporter.getCapsule(this).write(quadraticAttenuation, "quadraticAttenuation", 0f);
			exporter.getCapsule(this).write(invLinearAttenuation, "invLinearAttenuation", 0f);
			exporter.getCapsule(this).write(invQuadraticAttenuation, "invQuadraticAttenuation", 0f);
			exporter.getCapsule(this).write(isRepeller, "isRepeller", false);
			exporter.getCapsule(this).write(isConstant, "isConstant", false);
			
			
		} catch (IOException exception) {
			throw exception;
		}

		
	}

	@Override
	public Class getClassTag() {
		return getClass();
	}
	
	
	
}
