/*
 * Follows the saved rows pantalla, nivel and casillaActual across a pause and two scene changes.
 * Pausing the map at stage maestro3 leaves the rows as the first frame wrote them. Tapping the
 * first red tile saves the destination before the walk ends: maestro, maestro3, C1. Walking into
 * the house and taking CONTINUE saves mapa with the next stage, pez. Frame loops are capped at
 * 400, 300 and 1000 frames.
 */
package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressSavingTest {

	@Test
	public void leavingScenesSavesDestinationStageAndSquareButPausingSavesNothing() {
		GameDriver driver = new GameDriver();
		driver.frames(2);
		driver.enter("mapa", "maestro3", "");
		driver.frames(2);

		driver.back();
		driver.frames(2);
		assertEquals("pausa", driver.game.getNextScene());
		// driver.enter writes no rows, so these are still the defaults the first frame saved.
		assertSaved(driver, "menuPrincipal", "maestro", "");
		tapCentre(driver, driver.sprite("continue"));
		assertEquals("mapa", driver.game.getNextScene());

		tapCentre(driver, driver.sprite("casillaRoja1"));
		for (int i = 0; i < 400 && "mapa".equals(driver.game.getNextScene()); i++) {
			driver.frames(1);
		}
		assertEquals("maestro", driver.game.getNextScene());
		assertSaved(driver, "maestro", "maestro3", "C1");

		driver.frames(2);
		driver.press(40, 400);
		// (40, 400) is held until the state leaves maestro3, the same walk-in the master's house
		// tests use.
		for (int i = 0; i < 300 && "maestro3".equals(driver.game.getState()); i++) {
			driver.frames(1);
		}
		driver.release(40, 400);
		for (int i = 0; i < 1000 && !driver.text("texto4").c(); i++) {
			driver.frames(1);
		}
		driver.tapText("texto4");
		assertEquals("mapa", driver.game.getNextScene());
		assertSaved(driver, "mapa", "pez", "C1");
	}

	private static void assertSaved(GameDriver driver, String pantalla, String nivel, String casilla) {
		Map<String, String> rows = driver.savedValues();
		assertEquals(pantalla, rows.get("pantalla"));
		assertEquals(nivel, rows.get("nivel"));
		assertEquals(casilla, rows.get("casillaActual"));
	}

	private static void tapCentre(GameDriver driver, org.andengine.c.e.e sprite) {
		driver.tap(sprite.g() + sprite.x() / 2, sprite.h() + sprite.y() / 2);
	}
}
