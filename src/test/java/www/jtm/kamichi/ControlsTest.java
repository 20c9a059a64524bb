package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the on-screen buttons drive Kamichi, here in the tutorial once its buttons are shown. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

	// Tap points inside each button (the up arrow is tapped clear of the hidden diagonal jumps).
	private static final float[] UP = {100, 324}, DOWN = {100, 450}, RIGHT = {160, 400}, LEFT = {40, 400};
	/**
	 * These are the same tap points that ActionInputHandlerTest uses for the punch and the kick.
	 */
	private static final float[] A = {612, 412}, B = {732, 362};

	@Test
	public void buttonsWalkJumpCrouchPunchKickAndThrowTheEnergyBall() {
		GameDriver driver = new GameDriver();
		driver.enterTutorialControls();
		FighterCharacter kamichi = driver.fighter("kamichi");
		assertTrue(driver.sprite("botonA").c());

		// up: a jump that rises and lands again
		driver.press(UP[0], UP[1]);
		// Three frames are enough for the jump to start and lift him above the ground height of
		// 220.
		driver.frames(3);
		assertEquals("saltar", kamichi.getState());
		assertTrue(kamichi.getSprite().h() < 220);
		driver.release(UP[0], UP[1]);
		// Sixty frames let the jump finish: he is back at exactly y 220 with an empty state.
		driver.frames(60);
		assertEquals("", kamichi.getState());
		assertEquals(220, kamichi.getSprite().h(), 0);

		// right, then left: walk 3 px a frame, facing the way he walks
		float x = kamichi.getSprite().g();
		driver.press(RIGHT[0], RIGHT[1]);
		driver.frames(20);
		assertEquals("caminarD", kamichi.getState());
		assertFalse(kamichi.getSprite().w());
		// 20 frames at 3 px a frame gives 60 px. The delta of 3 allows one frame of slack.
		assertEquals(x + 60, kamichi.getSprite().g(), 3);
		driver.release(RIGHT[0], RIGHT[1]);
		// One frame after release lets the walk stop before x is sampled again.
		driver.frames(1);
		x = kamichi.getSprite().g();
		driver.press(LEFT[0], LEFT[1]);
		driver.frames(10);
		assertEquals("caminarI", kamichi.getState());
		assertTrue(kamichi.getSprite().w());
		// 10 frames at 3 px a frame gives 30 px to the left.
		assertEquals(x - 30, kamichi.getSprite().g(), 3);
		driver.release(LEFT[0], LEFT[1]);
		driver.frames(1);

		// down: crouch while held
		driver.press(DOWN[0], DOWN[1]);
		driver.frames(3);
		assertEquals("agacharse", kamichi.getState());
		driver.release(DOWN[0], DOWN[1]);
		driver.frames(1);
		assertEquals("", kamichi.getState());

		// A punches once per press, even when held; B kicks
		driver.press(A[0], A[1]);
		driver.frames(1);
		assertEquals("puñetazo1", kamichi.getState());
		// A is still held here, yet the state clears, so holding does not repeat the punch.
		driver.frames(40);
		assertEquals("", kamichi.getState());
		driver.release(A[0], A[1]);
		driver.frames(1);
		driver.tap(B[0], B[1]);
		assertEquals("patada", kamichi.getState());
		driver.frames(40);

		// crouch, walk, then A: the energy ball flies out ahead of him
		driver.hold(DOWN[0], DOWN[1], 3);
		driver.hold(RIGHT[0], RIGHT[1], 3);
		driver.tap(A[0], A[1]);
		assertEquals("bola1", kamichi.getState());
		MenuItem ball = driver.entity("bolaEnergia");
		// The ball can take up to 80 frames to become visible.
		for (int i = 0; i < 80 && !ball.getSprite().c(); i++) {
			driver.frames(1);
		}
		assertTrue(ball.getSprite().c());
		float ballX = ball.getSprite().g();
		assertTrue(ballX > kamichi.getSprite().g());
		driver.frames(5);
		// Exactly 25 px over 5 frames means the ball moves 5 px a frame.
		assertEquals(ballX + 25, ball.getSprite().g(), 0);
	}
}
