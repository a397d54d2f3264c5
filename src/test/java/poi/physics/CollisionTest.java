/*
 * Collision is called directly on hand-made balls and lines: a collide method reports whether the
 * two shapes touch, and the following applyResponse moves them apart and changes their velocities.
 * Balls are made fully elastic, so the numbers below are whole bounces.
 */
package poi.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jme.math.Vector3f;
import com.jme.scene.Line;

import org.junit.Test;

import poi.gameentities.BallEntity;

/**
 * The collision rules that pois, lines and the editor's tools rest on.
 */
public class CollisionTest {

	static BallEntity ball(float x, float y, float radius) {
		BallEntity ball = new BallEntity("ball", radius, 1f);
		ball.setPos(x, y);
		ball.setElasticity(1f);
		return ball;
	}

	static Line line(float x1, float y1, float x2, float y2) {
		Line line = new Line("line", new Vector3f[] {new Vector3f(x1, y1, 0), new Vector3f(x2, y2, 0)},
				new Vector3f[] {Vector3f.UNIT_Z, Vector3f.UNIT_Z}, null, null);
		line.setModelBound(new com.jme.bounding.BoundingBox());
		line.updateModelBound();
		return line;
	}

	@Test
	public void aBallSinkingIntoALineIsPushedBackOutAndBounces() {
		BallEntity ball = ball(2f, 0.5f, 1f);
		ball.setVelocity(0f, -3f);
		Collision collision = new Collision();
		// Radius 1 at height 0.5 sinks 0.5 into the line y = 0; the response lifts the ball to 1
		// and turns -3 into 3.
		assertTrue(collision.collideBallLine(ball, line(0, 0, 10, 0)));
		collision.applyResponse();
		assertEquals(1f, ball.getPos().y, 1e-5f);
		assertEquals(3f, ball.getVelocity().y, 1e-5f);
		assertEquals(0f, ball.getVelocity().x, 1e-5f);
	}

	@Test
	public void pastTheEndOfALineOnlyItsEndPointIsMet() {
		Collision collision = new Collision();
		// Past the end at x 0, the point (-1.5, 0.5) is about 1.58 from (0, 0), more than the
		// radius, while (-0.5, 0.5) is about 0.71.
		assertFalse(collision.collideBallLine(ball(-1.5f, 0.5f, 1f), line(0, 0, 10, 0)));
		BallEntity ball = ball(-0.5f, 0.5f, 1f);
		assertTrue(collision.collideBallLine(ball, line(0, 0, 10, 0)));
		collision.applyResponse();
		// pushed straight away from the end point (0, 0)
		assertEquals(1f, ball.getPos().length(), 1e-5f);
		// Along (-1, 1) from the end point, the ball at distance 1 stands at about (-0.71, 0.71).
		assertEquals(-ball.getPos().x, ball.getPos().y, 1e-5f);
	}

	@Test
	public void overlappingBallsAreSeparatedAndKeepTheirMomentum() {
		BallEntity ball1 = ball(0, 0, 1f), ball2 = ball(1.5f, 0, 1f);
		ball1.setVelocity(2f, 0f);
		Collision collision = new Collision();
		// Centres 2.5 apart are more than the 2 of the two radii.
		assertFalse(collision.collideBallBall(ball(0, 0, 1f), ball(2.5f, 0, 1f)));
		assertTrue(collision.collideBallBall(ball1, ball2));
		collision.applyResponse();
		// Balls 1.5 apart are pushed to 2; with equal masses and full elasticity ball2 takes all
		// the speed of 2.
		assertEquals(2f, ball2.getPos().x - ball1.getPos().x, 1e-5f);
		assertEquals(2f, ball1.getVelocity().x + ball2.getVelocity().x, 1e-5f);
		assertEquals(2f, ball2.getVelocity().x, 1e-5f);
	}

	@Test
	public void aPointForceWeakensWithDistanceAndARepellerPushesAway() {
		BallEntity ball = ball(4f, 0, 1f);
		PointForce sucker = new PointForce(new Vector3f(), 8f, false);
		// A sucker of strength 8 pulls a ball at distance 4 with 2 toward the origin, so the force
		// is negative in x.
		assertEquals(-2f, sucker.getForce(ball).x, 1e-5f);
		PointForce repeller = new PointForce(new Vector3f(), 8f, true);
		repeller.setAttenuations(0f, 0.5f, 0f, 0f);
		// With 0.5 as its second attenuation, the repeller pushes with 1, away from the origin.
		assertEquals(1f, repeller.getForce(ball).x, 1e-5f);
		repeller.setActive(false);
		assertEquals(0f, repeller.getForce(ball).length(), 0f);
	}
}
