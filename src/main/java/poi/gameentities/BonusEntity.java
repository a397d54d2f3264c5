package poi.gameentities;

/*
 * This is the base class for bonus items (such as heart)
 */
public abstract class BonusEntity extends BallEntity
{
	
	/**
	 * Seconds between acquisition and destroyMe.
	 */
	protected static final float DESTROY_TIME = 2f;
	
	protected float destroyCountDown = 0f;
	protected boolean amIAcquired = false;
	protected boolean amIDestroyed = false;
	
	
	public BonusEntity()
	{
		super();
	}
	
	public BonusEntity(String name, float radius, float mass)
	{
		super(name, radius, mass);
	}
	
	
	@Override
	public void update(float dt)
	{
		super.update(dt);
		if (amIAcquired)
		{
			destroyCountDown -= dt;
			// Removal happens on the first update after the countdown drops below zero.
			if (destroyCountDown < 0)
				destroyMe();
		}
	}
	
	/*
	 * bonus has been acquired by player
	 */
	public void bonusAcquired(PoiEntity poiEntity)
	{
		// Later calls are ignored, so a second pickup does not restart the countdown.
		if (amIAcquired == false)
		{
			amIAcquired = true;
			destroyCountDown = DESTROY_TIME;
		}
	}
	
	/*
	 * Destroys bonus.
	 */
	protected void destroyMe()
	{
		// we should not really destroy this entity
		// let's just move it far away, make invisible and store info
		// so level is resetted to original values when level restarts
		
		localTranslation.z = -1f; // move away
		// The entity stays in the scene; hiding it also stops its dynamics in Entity.update.
		this.setVisible(false);
		amIDestroyed = true;
	}
	
	/*
	 * use this when level is ready to start to "wake me up", 
	 * i.e. bonus reappears at its original position.
	 */
	public void wakeMeUp()
	{
		// Undoes destroyMe by moving back to z 0 and clearing both flags.
		localTranslation.z = 0f;
		this.setVisible(true);
		amIDestroyed = false;
		amIAcquired = false;
	}
	
	public boolean amIAcquired()
	{
		return amIAcquired;
	}
	
	
}
