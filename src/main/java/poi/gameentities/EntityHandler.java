/*
 * Groups entities under one parent node and keeps a list of common forces that each held entity
 * also carries. Adding an entity copies the current common forces and the update-forces flag onto
 * it, and adding or removing a common force later pushes that change to every existing child.
 * update advances each child, then drops forces that report isRemoveMe. Only the parent node is
 * persisted, so after read, afterRead must run to rebuild render states and attach it to a scene,
 * as the two-argument constructor does.
 */
package poi.gameentities;

import com.jme.bounding.BoundingBox;
import com.jme.renderer.Renderer;
import com.jme.scene.Node;
import com.jme.scene.Spatial;
import com.jme.scene.state.AlphaState;
import com.jme.scene.state.LightState;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;
import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;
import com.jme.util.export.Savable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import poi.physics.Force;

public abstract class EntityHandler implements Savable
{
	
	/**
	 * Every child loop casts the children to Entity, so only Entity objects may be attached here.
	 */
	protected Node entityParentNode = null;
	protected TextureState textureState = null;
	protected AlphaState alphaState = null;
	
	/**
	 * Forces shared by all children; each one is also present in each child's own force list.
	 */
	protected Vector<Force> commonForceList = new Vector<Force>(2);
	protected boolean commonIsUpdateForces = true;

	
	public EntityHandler()
	{
		super();
	}

	public EntityHandler(Node sceneNode, boolean isBlending)
	{
		entityParentNode = new Node("entityParent");
		afterRead(sceneNode, isBlending);
	}
	

	/*
	 * Add entity to node
	 */
	public boolean addEntity(Entity entity)
	{
		
		// An entity that is already attached is refused and reported, so it never receives the
		// common forces a second time.
		if (entityParentNode.hasChild(entity))
		{
			System.out.println("At 'EntityHandler.addEntity(Entity entity)': the 'entity' already exist.");
			return false;
		}
		else
		{
			entityParentNode.attachChild(entity);
			entity.setUpdateForces(commonIsUpdateForces);
			
			// add common forces
			for (int i = 0; i < commonForceList.size(); i++)
				entity.addForce(commonForceList.get(i));
			
			return true;
		}
	}
	
	
	/*
	 * Add a common force
	 */
	public void addCommonForce(Force newForce)
	{
		if (commonForceList.contains(newForce))  
			System.out.println("At 'EntityHandler.addCommonForce(Force newForce)': the 'newForce' already exist.");
		else
		{
			commonForceList.add(newForce);
			
			// With no children there is nothing to propagate; the force stays in the list and
			// reaches later entities through addEntity.
			if (entityParentNode.getQuantity() <= 0)
				return;
			
			// add the force to entities
			ArrayList<Spatial> entities = entityParentNode.getChildren();
			for (int n = 0; n < entities.size(); n++)
			{
				Entity currentEntity = (Entity)entities.get(n);
				currentEntity.addForce(newForce);
			}
		}
	}
	
	
	/*
	 * Remove a common force
	 */
	public void removeCommonForce(Force theForce)
	{
		if (!commonForceList.contains(theForce)) 
			System.out.println("At 'EntityHandler.removeCommonForce(Force theForce)': 'theForce' doesn't exist.");
		else
		{
			commonForceList.remove(theForce);
			if (entityParentNode.getQuantity() <= 0)
				return;

			// remove the force from entities
			ArrayList<Spatial> entities = entityParentNode.getChildren();
			for (int n = 0; n < entities.size(); n++)
			{
				Entity currentEntity = (Entity)entities.get(n);
				currentEntity.removeForce(theForce);
			}
		}
	}
	
	
	/*
	 * update
	 */
	public void update(float dt)
	{
		// Returning early here also skips the removal pass, so forces flagged for removal stay
		// listed while the handler is empty.
		if (entityParentNode.getQuantity() <= 0)
			return;

		// update entities
		ArrayList<Spatial> entities = entityParentNode.getChildren();
		for (int n = 0; n < entities.size(); n++)
		{
			Entity currentEntity = (Entity)entities.get(n);
			currentEntity.update(dt);
		}

		// update common forces, from the end so that a removal skips none
		for (int i = commonForceList.size() - 1; i >= 0; i--)
			if (commonForceList.get(i).isRemoveMe())
				removeCommonForce(commonForceList.get(i));

	}
	
	
	/*
	 * Get pareent node
	 */
	public Node getEntityParentNode()
	{
		return entityParentNode;
	}

	
	/*
	 * Is common update forces
	 */
	public boolean isUpdateForces()
	{
		return commonIsUpdateForces;
	}

	
	/*
	 * Set update forces
	 */
	public void setUpdateForces(boolean isUpdateForces)
	{
		// update entities
		ArrayList<Spatial> entities = entityParentNode.getChildren();
		// The flag is also stored, so entities added later start with the same setting.
		for (int n = 0; n < entities.size(); n++)
		{
			Entity currentEntity = (Entity)entities.get(n);
			currentEntity.setUpdateForces(isUpdateForces);
		}
		
		// set common update forces
		commonIsUpdateForces = isUpdateForces;
	}


	/*
	 * On read from disk
	 */
	public void read(JMEImporter importer) throws IOException
	{
		try 
		{
		    // Only the parent node is read back; render states and common forces are not restored
		    // here, so afterRead has to follow.
		    entityParentNode = (Node)importer.getCapsule(this).readSavable("entityParentNode", null);
		} 
		catch(IOException exc)
		{
		    throw exc;
		}
	}

	/*
	 * On write to disk
	 */
	public void write(JMEExporter exporter) throws IOException
	{
		try 
		{
		    exporter.getCapsule(this).write(entityParentNode, "entityParentNode", null);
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
	 * After read
	 */
	public void afterRead(Node sceneNode, boolean isBlending)
	{ 
		Renderer renderer = DisplaySystem.getDisplaySystem().getRenderer();
		entityParentNode.setLightCombineMode(LightState.OFF);

		// The alpha test passes only fragments whose alpha exceeds the reference. With blending,
		// the node goes to the transparent queue; otherwise the reference is raised to 0.15, so
		// nearly clear texels are discarded.
		alphaState = renderer.createAlphaState();
		alphaState.setEnabled(true);
		alphaState.setTestEnabled(true);
		alphaState.setTestFunction(AlphaState.TF_GREATER);
		alphaState.setBlendEnabled(true);
		if (isBlending)
			entityParentNode.setRenderQueueMode(Renderer.QUEUE_TRANSPARENT);
		else
			alphaState.setReference(0.15f);
		entityParentNode.setRenderState(alphaState);

		// texture state
		textureState = renderer.createTextureState();
		entityParentNode.setRenderState(textureState);

		
		sceneNode.attachChild(entityParentNode);
		
		// The bound is computed from whatever children the node holds at this moment.
		entityParentNode.setModelBound(new BoundingBox());
		entityParentNode.updateModelBound();
	}

	
	/*
	 * detach all references
	 */
	public void detachAllChildren()
	{
		entityParentNode.detachAllChildren();
	}
	
	/*
	 * Get how many children
	 */
	public int getChildrenCount()
	{
		return entityParentNode.getQuantity();
	}


	
}
