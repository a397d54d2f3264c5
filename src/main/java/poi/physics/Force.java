/*
 * Base for forces that give each entity a force vector through getForce, carrying a shared
 * strength and two flags, removeMe and isActive, that callers read and set. It also implements
 * jME's Savable, so subclasses call these read and write methods first and then add their own
 * fields to the same capsule.
 */
package poi.physics;

import com.jme.math.Vector3f;
import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;
import com.jme.util.export.Savable;

import java.io.IOException;

import poi.gameentities.Entity;

public abstract class Force implements Savable {

	/**
	 * Defaults to 1, the same value read and write use as the default for the "strength" key.
	 */
	protected float strength = 1.0f;
	protected boolean removeMe = false;
	protected boolean isActive = true;
	
	
	public float getStrength() {
		return strength;
	}

	public void setStrength(float strength) {
		this.strength = strength;
	}

	public abstract Vector3f getForce(Entity entity);
	

	public boolean isRemoveMe() {
		return removeMe;
	}

	public void setRemoveMe(boolean removeMe) {
		this.removeMe = removeMe;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}


	/**
	 * Only strength is restored here; a missing key yields 1.0, and an IOException is rethrown.
	 */
	public void read(JMEImporter importer) throws IOException {
		
		try {
			// Read errors are passed on to the caller.
			strength = importer.getCapsule(this).readFloat("strength", 1.0f);			
			
		} catch (IOException exception) {
			throw exception;
		}

		
	}

	
	/**
	 * Writes strength under "strength" with 1.0 as its default.
	 */
	public void write(JMEExporter exporter) throws IOException {
		try {
			// Write errors are also passed on.
			exporter.getCapsule(this).write(strength, "strength", 1.0f );
						
			
		} catch (IOException exception) {
			throw exception;
		}

		
	}

	
	/**
	 * Returns the runtime subclass, so an importer can rebuild the concrete force type.
	 */
	public Class getClassTag() {
		return getClass();
	}
}
