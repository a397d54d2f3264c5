/*
 * PoiHandler is given the parent nodes of the path, bonus, killer and goal handlers and tests its
 * pois against their children, all under one scene node. play steps the scene and the handlers in
 * fixed frames of 1/60 s, so a time given to play is a count of frames. Each test starts from one
 * poi of radius 1 at (0, 1).
 */
package poi.gameentities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jme.math.Vector3f;
import com.jme.scene.Node;

import org.junit.Before;
import org.junit.Test;

import poi.tools.ToolWand;

/**
 * What a poi meets: killers kill it, bonuses are gathered and later hidden, the finish ends the
 * level but the start does not.
 */
public class PoiRulesTest {

	Node scene = new Node("scene");
	BasicEntityHandler paths, bonuses, killers, goals;
	PoiHandler pois;
	PoiEntity poi = new PoiEntity("poi", 1f, 1f);

	@Before
	public void setUp() {
		paths = new BasicEntityHandler(scene, true);
		bonuses = new BasicEntityHandler(scene, true);
		killers = new BasicEntityHandler(scene, true);
		goals = new BasicEntityHandler(scene, true);
		// Built last because it needs the other handlers' parent nodes.
		pois = new PoiHandler(scene, paths.getEntityParentNode(), bonuses.getEntityParentNode(),
				killers.getEntityParentNode(), goals.getEntityParentNode(), true);
		poi.setPos(0f, 1f);
		pois.addEntity(poi);
	}

	/** Runs the given seconds of frames at 60 a second. */
	void play(float seconds) {
		// The loop runs while the frame index is below seconds * 60, so play(1f / 60) runs at
		// least one frame.
		for (int frame = 0; frame < seconds * 60; frame++) {
			// World transforms and bounds of the whole scene are refreshed before the handlers
			// read positions.
			scene.updateGeometricState(0, true);
			pois.update(1f / 60);
			bonuses.update(1f / 60);
		}
	}

	@Test
	public void aPoiThatTouchesAKillerDiesAndIsThenRemovedOrPutToSleep() {
		// At x 2 with radius 1 the killer's centre is 2 from the poi's, the sum of their radii.
		BallEntity killer = new KillerEntity("killer", 2f, 1f);
		killers.addEntity(killer);
		play(1f / 60);
		assertFalse(poi.amIAlive());
		assertEquals(0, pois.getLivingPoiCount());
		// With the handler's destroy-for-good setting left as it starts, the dead poi is gone 1.2
		// s later.
		play(1.2f);
		assertEquals(0, pois.getChildrenCount());

		PoiEntity sleeper = new PoiEntity("poi", 1f, 1f);
		sleeper.setPos(0f, 1f);
		// With destroy-for-good off, a dead poi stays in the handler, hidden.
		pois.setIsDestroyForGood(false);
		pois.addEntity(sleeper);
		play(1.4f);
		assertEquals(1, pois.getChildrenCount());
		assertFalse(sleeper.isVisible());
		assertFalse(sleeper.amIAlive());
	}

	@Test
	public void aGatheredBonusHidesAfterTwoSecondsAndWakesUpAgain() {
		// Placed like the killer above, so it touches the poi in the first frame.
		HeartEntity heart = new HeartEntity("heart", 2f, 1f);
		bonuses.addEntity(heart);
		play(1f / 60);
		assertTrue(heart.amIAcquired());
		assertTrue(poi.amIAlive());
		play(1.9f);
		assertTrue(heart.isVisible());
		// The gathered heart hides between 1.9 s and 2.1 s after being gathered and moves back to
		// z -1.
		play(0.2f);
		assertFalse(heart.isVisible());
		assertEquals(-1f, heart.getPos().z, 0f);
		heart.wakeMeUp();
		assertTrue(heart.isVisible() && !heart.amIAcquired());
		assertEquals(0f, heart.getPos().z, 0f);
	}

	@Test
	public void theWandsTrailPullsLessTowardItsTail() {
		ToolWand wand = new ToolWand(10);
		wand.initialize(pois);
		wand.toolUpdate(new Vector3f(), true);
		poi.setPos(0f, 20f);
		// The speed cap is raised so that it doesn't clip the one-frame velocity of 307.5 / 60,
		// about 5.1.
		pois.setMaxSpeed(100f);
		play(1f / 60);
		// 40 forces at the mouse, from 300 at the head down by 7.5 each: 6150 in all, a twentieth
		// of it at distance 20
		assertEquals(-307.5f / 60, poi.getVelocity().y, 0.01f);
	}

	@Test
	public void theFinishIsReachedButTheStartDoesNotCount() {
		StartEntity start = new StartEntity(2f);
		goals.addEntity(start);
		play(0.1f);
		// Six frames in contact with the start don't count as reaching the finish.
		assertFalse(pois.isAnyPoiCollidedWithFinish());
		start.removeFromParent();
		goals.addEntity(new FinishEntity(2f));
		play(1f / 60);
		assertTrue(pois.isAnyPoiCollidedWithFinish());
		// Clearing the handler's flag also clears each poi's own flag.
		pois.setAnyPoiCollidedWithFinish(false);
		assertFalse(poi.isCollidedWithFinish());
	}
}
