package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the tutorial steps, each advanced only by its own input, end on the map. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	/**
	 * Screen points of the arrows and the A and B buttons.
	 */
	private static final float[] UP = {100, 324}, DOWN = {100, 450}, RIGHT = {160, 400};
	private static final float[] A = {612, 412}, B = {732, 362};

	private GameDriver driver;

	@Test
	public void eachStepAdvancesOnlyOnItsInputAndContinueGoesToTheMap() {
		driver = new GameDriver();
		driver.enterTutorialControls();

		// a crouch is not the jump asked for
		driver.hold(DOWN[0], DOWN[1], 5);
		assertEquals("saltar", driver.game.getState());
		driver.hold(UP[0], UP[1], 2);
		assertEquals("agacharse", driver.game.getState());
		// Sixty frames pass before the crouch is held.
		driver.frames(60);
		driver.hold(DOWN[0], DOWN[1], 3);
		assertEquals("avanzar", driver.game.getState());

		// walking stops short of the circle until Kamichi passes x 500
		driver.press(RIGHT[0], RIGHT[1]);
		// Sixty frames of walking are not enough to reach the circle.
		driver.frames(60);
		assertEquals("avanzar", driver.game.getState());
		driver.runUntilState("puñetazo", 120);
		driver.release(RIGHT[0], RIGHT[1]);
		driver.frames(1);
		assertTrue(driver.fighter("kamichi").getSprite().g() > 500);

		// a kick is not the punch asked for
		driver.tap(B[0], B[1]);
		// Forty frames after the kick, the step is still the punch.
		driver.frames(40);
		assertEquals("puñetazo", driver.game.getState());
		driver.tap(A[0], A[1]);
		assertEquals("patada", driver.game.getState());
		driver.frames(40);
		driver.tap(B[0], B[1]);
		assertEquals("bola1", driver.game.getState());
		driver.frames(40);

		throwBall(A);
		assertEquals("bola2", driver.game.getState());
		driver.frames(80);
		throwBall(B);
		assertEquals("caminaArriba", driver.game.getState());
		driver.frames(80);

		// the master walks off, then the tree takes 16 hits
		driver.runUntilState("destruyeArbol", 400);
		driver.hold(RIGHT[0], RIGHT[1], 40);
		MenuItem tree = driver.entity("arbol");
		// At most 60 hits, 30 frames apart, to bring the tree's health to 0.
		for (int i = 0; i < 60 && tree.getHealth() > 0; i++) {
			driver.tap(A[0], A[1]);
			driver.frames(30);
		}
		assertEquals(0, tree.getHealth(), 0);
		assertEquals("finTutorial", driver.game.getState());

		// Up to 300 frames for CONTINUE to come up.
		for (int i = 0; i < 300 && !driver.text("texto4").c(); i++) {
			driver.frames(1);
		}
		assertEquals("TUTORIAL COMPLETE!", driver.text("texto1").getText().toString());
		driver.tapText("texto4");
		assertEquals("mapa", driver.game.getNextScene());
		driver.frames(2);
		assertTrue(driver.sprite("mapa").c());
	}

	private void throwBall(float[] button) {
		// A ball takes down, then right, then the button.
		driver.hold(DOWN[0], DOWN[1], 3);
		driver.hold(RIGHT[0], RIGHT[1], 3);
		driver.tap(button[0], button[1]);
	}
}
