package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: a field screen ends at the right edge on the map; a loss repeats the same screen. */
@RunWith(RobolectricTestRunner.class)
public class FieldTest {

	private static final float[] RIGHT = {160, 400};

	private GameDriver driver;

	@Test
	public void walkingPastTheRightEdgeReturnsToTheMap() {
		enterField(2);
		driver.press(RIGHT[0], RIGHT[1]);
		// Walks for at most 400 frames, stopping on the first frame the next scene is no longer
		// "campo".
		for (int i = 0; i < 400 && driver.game.getNextScene().equals("campo"); i++) {
			driver.frames(1);
		}
		driver.release(RIGHT[0], RIGHT[1]);
		assertEquals("mapa", driver.game.getNextScene());
		// Two frames let the map scene set itself up before its sprite is checked.
		driver.frames(2);
		assertTrue(driver.sprite("mapa").c());
		assertEquals("A2", driver.game.getSquare());
	}

	@Test
	public void losingAllEnergyInTheWaterShowsYouLoseAndContinueRepeatsTheScreen() {
		enterField(1);
		FighterCharacter kamichi = driver.fighter("kamichi");
		// step off the bank onto the lake floor and stand there
		driver.hold(RIGHT[0], RIGHT[1], 15);
		// Standing on the lake floor drains energy. 800 frames caps the wait.
		driver.runUntilState("perdido", 800);
		assertEquals(0, kamichi.getHealth(), 0);
		for (int i = 0; i < 100 && !driver.text("texto4").c(); i++) {
			driver.frames(1);
		}
		assertEquals("YOU LOSE!", driver.text("texto1").getText().toString());

		driver.tapText("texto4");
		driver.frames(1);
		assertEquals("pantalla1", driver.game.getState());
		assertEquals("campo", driver.game.getNextScene());
		// Continue restores health to 8 and puts Kamichi back at the entry x of -20.
		assertEquals(8, kamichi.getHealth(), 0);
		assertEquals(-20, kamichi.getSprite().g(), 0);
		assertTrue(driver.sprite("lagoSup").c());
	}

	/**
	 * Enters a field screen from square A2 with the game's random generator seeded so that the
	 * screen roll gives the wanted type.
	 */
	private void enterField(int type) {
		driver = new GameDriver();
		driver.frames(2);
		// Finds the first seed whose first nextInt(4) equals type. This assumes the screen roll is
		// the first draw after seeding.
		long seed = 0;
		while (new Random(seed).nextInt(4) != type) {
			seed++;
		}
		org.andengine.e.g.a.a.setSeed(seed);
		driver.game.setSquare("A2");
		driver.game.setNextScene("campo");
		driver.game.setState("");
		driver.frames(1);
		assertEquals("pantalla" + type, driver.game.getState());
	}
}
