/*
 * Gives every entity a weight of mass times a static vector that all instances share and that
 * stays zero until setGravity is called.
 */
package poi.physics;

import com.jme.math.Vector3f;

import poi.gameentities.Entity;

public class Gravity extends Force {
	
	public static Gravity globalGravity = new Gravity();
	protected static Vector3f g = new Vector3f(0,0,0);
	
	/**
	 * Negates the argument into y, so setGravity(9.8) points the force down.
	 */
	public static void setGravity(float g){
		Gravity.g.y = -g;
	}
	
	
	@Override
	public Vector3f getForce(Entity entity){
		return g.mult(entity.getMass());
	}

}
