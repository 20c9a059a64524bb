/*
 * Pauses the tutorial with Back and checks three things: the scene freezes, CONTINUE resumes the
 * same step, and EXIT returns to the main menu. Kamichi's x after a 20-frame walk is the reference
 * for both the frozen and the resumed checks. The tap points (400, 120) and (400, 220) are the two
 * pause entries. After EXIT, the test checks that the tutorial's sprites and texts are hidden at
 * once and that the title cover appears two frames later.
 */
package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 24-27: Back pauses a scene; CONTINUE resumes it as it was; EXIT returns to the title. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	/**
	 * Screen points of the up and right arrows, in x, y order.
	 */
	private static final float[] UP = {100, 324}, RIGHT = {160, 400};

	@Test
	public void backPausesContinueResumesAndExitGoesToTheTitle() {
		GameDriver driver = new GameDriver();
		driver.enterTutorialControls();
		FighterCharacter kamichi = driver.fighter("kamichi");
		driver.hold(RIGHT[0], RIGHT[1], 20);
		float x = kamichi.getSprite().g();

		driver.back();
		assertEquals("pausa", driver.game.getNextScene());
		// the tutorial is frozen: holding right no longer walks Kamichi
		driver.hold(RIGHT[0], RIGHT[1], 30);
		assertTrue(driver.sprite("continue").c());
		assertTrue(driver.sprite("exit").c());
		assertEquals(x, kamichi.getSprite().g(), 0);

		driver.tap(400, 120);
		assertEquals("tutorial", driver.game.getNextScene());
		// saltar is the tutorial step the pause interrupted.
		assertEquals("saltar", driver.game.getState());
		assertFalse(driver.sprite("continue").c());
		// the step goes on where it was left
		driver.hold(UP[0], UP[1], 2);
		assertEquals("agacharse", driver.game.getState());
		assertEquals(x, kamichi.getSprite().g(), 0);

		driver.back();
		assertEquals("pausa", driver.game.getNextScene());
		driver.frames(5);
		driver.tap(400, 220);
		assertEquals("menuPrincipal", driver.game.getNextScene());
		assertFalse(kamichi.getSprite().c());
		assertFalse(driver.fighter("maestro").getSprite().c());
		assertFalse(driver.entity("arbol").getSprite().c());
		assertFalse(driver.sprite("botonA").c());
		assertFalse(driver.sprite("exit").c());
		assertFalse(driver.text("texto3").c());
		driver.frames(2);
		assertEquals("menuPrincipal", driver.game.getNextScene());
		// The title cover appears only after the two frames that follow EXIT.
		assertTrue(driver.sprite("portada").c());
	}
}
