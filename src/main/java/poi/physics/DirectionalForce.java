/*
 * Supplies a constant force whose magnitude is the inherited strength along a direction kept unit
 * length in the x–y plane, ignoring the entity it acts on, and saves that direction alongside the
 * strength.
 */
package poi.physics;

import com.jme.math.FastMath;
import com.jme.math.Vector3f;
import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;

import java.io.IOException;

import poi.gameentities.Entity;

public class DirectionalForce extends Force {

	protected Vector3f direction = null;
	
	/**
	 * A zero direction makes getForce return a zero vector whatever the strength is.
	 */
	public DirectionalForce(){
		direction = new Vector3f(0,0,0);
	}
	
	public DirectionalForce(float x, float y){
		direction = new Vector3f(x, y, 0).normalize();
	}
	
	public DirectionalForce(float x , float y, float strengthValue){
		
		direction = new Vector3f(x, y, 0).normalize();
		this.strength = strengthValue;
	}
	
	public Vector3f getDirection() {
		return direction;
	}
	/**
	 * The stored vector is a normalized result of the argument, so the caller's vector is not
	 * kept.
	 */
	public void setDirection(Vector3f direction) {
		this.direction = direction.normalize();
	}
	
	public void setDirection(float x, float y){
		direction.set(x, y, 0).normalizeLocal();
	}
	
	/**
	 * Takes the angle in radians, as cos and sin do, and gives unit length in x and y; z is left
	 * as it was.
	 */
	public void setDirection(float angle){
		direction.x = FastMath.cos(angle);
		direction.y = FastMath.sin(angle);
	}

	/**
	 * The isActive flag is not checked here.
	 */
	@Override
	public Vector3f getForce(Entity entity){
		return direction.mult(strength);
	}
	
	@Override
	public void read(JMEImporter importer) throws IOException {
		super.read(importer);
		// Falls back to a zero vector when the key is absent.
		direction = (Vector3f) importer.getCapsule(this).readSavable("direction", new Vector3f());
	}
	
	@Override
	public void write(JMEExporter exporter) throws IOException {
		super.write(exporter);
		exporter.getCapsule(this).write(direction, "direction", null);
	}

}
