package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first start on a fresh install. SceneController creates the saved values on the first
 * frame of the process only, so this class holds no other test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstFrameSavesDefaultsAndShowsTitleScreenUntilTapped() {
		GameDriver driver = new GameDriver();
		driver.frames(2);

		Map<String, String> expected = new HashMap<>();
		expected.put("pantalla", "menuPrincipal");
		expected.put("nivel", "maestro");
		expected.put("casillaActual", "");
		expected.put("idioma", "ING");
		expected.put("sonido", "true");
		// Comparing whole maps means a sixth row or a missing one fails too.
		assertEquals(expected, driver.savedValues());
		assertTrue(driver.sprite("portada").c());
		assertEquals("Touch the screen", driver.text("texto1").getText().toString());

		// Another point than the other tests use; any point here opens the menu.
		driver.tap(100, 400);
		assertEquals("menu", driver.game.getState());
	}
}
