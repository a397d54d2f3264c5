/*
 * Keeps a list of entity handlers and advances each one, in insertion order, by the same time step
 * on every update.
 */
package poi.gameentities;

import java.util.Vector;

public class EntityManager
{
	private Vector<EntityHandler> entityHandlerList = new Vector<EntityHandler>(1);

	/*
	 * Add EntityHandler
	 */
	public void addEntityHandler(EntityHandler newEntityHandler)
	{
		entityHandlerList.add(newEntityHandler);
	}

	
	/*
	 * Detach all
	 */
	public void detachAll()
	{
		// Only forgets the handlers; their nodes stay attached to their scenes.
		entityHandlerList.clear();
	}


	/*
	 * Update
	 */
	public void update(float dt)
	{
		// update all EntityHandler entities
		for (int i = 0; i < entityHandlerList.size(); i++)
			entityHandlerList.get(i).update(dt);
	}


	
}
