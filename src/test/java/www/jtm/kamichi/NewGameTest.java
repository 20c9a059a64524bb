package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * PLAY on a fresh install. It relies on the saved values that the process's first frame creates,
 * so this class holds no other test.
 */
@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

	@Test
	public void playOnFreshDatabaseStartsTutorial() {
		GameDriver driver = new GameDriver();
		driver.frames(2);
		// Nothing is written before this, so the menu works from the values the first frame saved.
		driver.tap(400, 240);
		driver.frames(1);

		driver.tapText("texto1");
		driver.frames(1);

		// The default saved screen is menuPrincipal, so PLAY starts the tutorial and not a saved
		// map.
		assertEquals("tutorial", driver.game.getNextScene());
		assertEquals("inicio", driver.game.getState());
		assertFalse(driver.sprite("portada").c());
	}
}
