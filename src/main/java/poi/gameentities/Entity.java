package poi.gameentities;

import com.jme.bounding.BoundingBox;
import com.jme.math.FastMath;
import com.jme.math.Vector3f;
import com.jme.scene.shape.Quad;
import com.jme.util.LoggingSystem;
import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;

import java.io.IOException;
import java.util.Vector;

import poi.Util;
import poi.physics.Collider;
import poi.physics.Force;

/**
 * Base for quad-shaped physics bodies; the quad side is twice the radius.
 */
public abstract class Entity extends Quad
{
	protected Vector<Collider> colliderList = new Vector<Collider>(2);
	protected Vector<Force> forceList = new Vector<Force>(2);
	
	protected float mass = 1f;
	protected float radius = 1f;
	
	protected Vector3f velocity = new Vector3f(0f, 0f, 0f);
	/**
	 * Read and written with 1.0001 as the default, so changing it here alone changes only new
	 * entities.
	 */
	protected float elasticity = 1.0001f;
	
	/**
	 * Random offset in [0,10), fixed per instance, used to desynchronise animations.
	 */
	protected final float timeBias = FastMath.nextRandomFloat()*10f;
	
	protected boolean isUpdateForces = true;
	
	/**
	 * A value of zero or less means no speed limit.
	 */
	protected float maxSpeedSquared = -1;

	protected boolean isVisible = true;
	
	public Entity()
	{
		super();
	}
	
	public Entity(String name, float radius, float mass)
	{
		// The quad spans the full diameter, e.g. radius 0.5 gives a 1 by 1 quad.
		super(name, radius*2f, radius*2f);
		this.mass = mass;
		this.radius = radius;

		
		setModelBound(new BoundingBox());
		updateModelBound();
	}
	
	/*
	 * Add velocity
	 */
	public void addVelocity(Vector3f v)
	{
		velocity.addLocal(v);
	}
	
	/*
	 * Set velocity
	 */
	public void setVelocity(float x, float y)
	{
		velocity.set(x, y, 0f);
	}

	/*
	 * Set velocity
	 */
	public void setVelocity(Vector3f v)
	{
		velocity.set(v);
	}


	/*
	 * Get velocity
	 */
	public Vector3f getVelocity()
	{
		// Returns the live vector, so changes by callers alter this entity's motion.
		return velocity;
	}
	
	
	/*
	 * Set position
	 */
	public void setPos(Vector3f pos)
	{
		setLocalTranslation(pos);
	}
	
	/*
	 * Set position
	 */
	public void setPos(float x, float y)
	{
		setLocalTranslation(x, y, 0f);
	}
	
	/*
	 * Get position
	 */
	public Vector3f getPos()
	{
		// Returns the live translation vector, not a copy.
		return getLocalTranslation();
	}


	/*
	 * Set radius (update bounding geometry)
	 */
	public void setRadius(float radius)
	{
		this.radius = radius;
		
		// The quad and its bound must be resized together or collisions use the old size.
		this.resize(radius*2f, radius*2f);
		updateModelBound();
		
	}
	
	/*
	 * Get radius
	 */
	public float getRadius()
	{
		return radius;
	}
	
	/*
	 * Set mass
	 */
	public void setMass(float mass)
	{
		this.mass = mass;
	}
	
	/*
	 * Get mass
	 */
	public float getMass()
	{
		return mass;
	}
	
	/*
	 * Get momentum
	 */
	public float getMomentum()
	{
		// Scalar magnitude only, no direction.
		return mass*velocity.length();
	}
	
	/*
	 * detach all colliders
	 */
	public void detachAllColliders()
	{
		colliderList.clear();
	}

	
	/*
	 * Update
	 */
	public void update(float dt)
	{
		// Hidden entities neither move nor collide.
		if (isVisible)
			updateDynamics(dt);
	}
	

	/*
	 * Update dynamic changes
	 */
	protected void updateDynamics(float dt)
	{
		
		// how many intermediate time steps we wanna make
		int i = 1;
		
		
		float speed = velocity.length();
		
		// Splits dt so one sub-step moves at most a tenth of the radius, capped at 500 steps.
		// Example: speed 10, radius 1, dt 0.1 gives 10 sub-steps of 0.01.
		while (i < 500 && dt*speed > 0.1*radius*i) // max. radius*0.1 = distance per step
		{
			i++;
		}
		// Each sub-step checks collisions before applying forces and motion, so a collision
		// response affects the same step's motion.
		dt = dt/i; // <-- this is now the new dt
		
		
		// loop through intermediate time steps
		for (int k = 0; k < i; k++)
		{	
			
			// update collisions
			updateCollisions();

			// update forces
			if (isUpdateForces)
				updateForces(dt);

			// update motion
			updateMotion(dt);
			
		}
	}
	
	/*
	 * Update motion due to velocity etc.
	 */
	protected void updateMotion(float dt)
	{
		// Above the limit velocity shrinks 5% per sub-step instead of being clamped, so it eases
		// back down.
		float overSpeed = (maxSpeedSquared > 0f)?(velocity.lengthSquared() - maxSpeedSquared):-1f;
		if (overSpeed > 0f)
			velocity.multLocal(0.95f);
		
		// update position depending on velocity
		getLocalTranslation().addLocal( velocity.mult(dt) );
	}

	
	/*
	 * Update forces
	 */
	protected void updateForces(float dt)
	{
		Vector3f totalForce = new Vector3f(0f, 0f, 0f);
		
		// loop through all forces
		for (int i = 0; i < forceList.size(); i++)
		{
			// Forces are summed before they are applied, so list order does not matter.
			totalForce.addLocal(forceList.get(i).getForce(this));
		}
		
		// check whether this entity has mass
		if (mass > 0)
			velocity.addLocal(totalForce.mult(dt/mass));
		
	}
	
	
	/*
	 * Update collisions
	 */
	protected void updateCollisions()
	{
		// loop through all colliders...
		for (int i = 0; i < colliderList.size() ; i++)
		{
			// ... run collide process
			colliderList.get(i).collide();
		}
	}
	
	
	/*
	 * Get elasticity
	 */
	public float getElasticity()
	{
		return elasticity;
	}
	
	/*
	 * Set elasticity
	 */
	public void setElasticity(float elasticity)
	{
		this.elasticity = elasticity;
	}
	
	
	/*
	 * Add force
	 */
	public void addForce(Force newForce)
	{
		// Duplicates are refused so one force is never applied twice per step.
		if (forceList.contains(newForce))  
			LoggingSystem.getLogger().warning("At 'Entity.addForce(Force newForce)': the 'newForce' already exist at the force list.");
		else
			forceList.add(newForce);
	}
	
	/*
	 * Remove force
	 */
	public void removeForce(Force theForce)
	{
		if (!forceList.contains(theForce))
			LoggingSystem.getLogger().warning("At 'Entity.removeForce(Force theForce)': 'theForce' doesn't exist at the force list.");
		else
			forceList.remove(theForce);
	}


	public boolean isUpdateForces()
	{
		return isUpdateForces;
	}


	public void setUpdateForces(boolean isApplyForces)
	{
		isUpdateForces = isApplyForces;
	}


	/*
	 * On read from disk
	 */
	public void read(JMEImporter importer) throws IOException
	{
		super.read(importer);
		
		
		// decode scandinavian characters in the name
		name = Util.DecryptScandinavianCharacters(name);
		
		
		try
		{
			mass = importer.getCapsule(this).readFloat("mass", 1f);
			radius = importer.getCapsule(this).readFloat("radius", 1f);
			velocity = (Vector3f)importer.getCapsule(this).readSavable("velocity", new Vector3f(Vector3f.ZERO));
			elasticity = importer.getCapsule(this).readFloat("ela", 1.0001f);
		}
		catch(IOException exc)
		{
			throw exc;
		}
		// Rebuilds the quad and bound from the radius just read.
		setRadius(radius);
	}

	
	/*
	 * On write to disk
	 */
	public void write(JMEExporter exporter) throws IOException
	{
		// encode scandinavian characters in the name before writing
		name = Util.EncryptScandinavianCharacters(name);
				
		
		super.write(exporter);
		
		// decode the name back
		name = Util.DecryptScandinavianCharacters(name);
		
		try 
		{
		    exporter.getCapsule(this).write(mass, "mass", 1f);
		    exporter.getCapsule(this).write(radius, "radius", 1f);
		    exporter.getCapsule(this).write(velocity, "velocity", Vector3f.ZERO);
		    exporter.getCapsule(this).write(elasticity, "ela", 1.0001f);

		} 
		catch(IOException exc)
		{
		    throw exc;
		}

	}
	
	
	public Class getClassTag()
	{
		return this.getClass();
	}
	
	
	/*
	 * Get max speed
	 */
	public float getMaxSpeed()
	{
		// With no limit set, maxSpeedSquared is -1 and the square root is not a real number.
		return FastMath.sqrt( maxSpeedSquared );
	}

	/*
	 * Set max speed
	 */
	public void setMaxSpeed(float maxSpeed)
	{
		this.maxSpeedSquared = maxSpeed*maxSpeed;
	}

	/*
	 * Set visible or invisible.
	 */
	public void setVisible(boolean isVisible)
	{
		// Culling hides it from rendering; the flag also stops its updates.
		this.setCullMode(isVisible?CULL_INHERIT:CULL_ALWAYS);
		this.isVisible = isVisible;
	}

	public boolean isVisible()
	{
		return isVisible;
	}


}
