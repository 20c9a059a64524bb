package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstFrameSavesDefaultsAndShowsTitleScreen() {
		GameDriver driver = new GameDriver();
		driver.frames(2);
		assertTrue(driver.sprite("portada").c());
		assertEquals("Touch the screen", driver.text("texto1").getText().toString());
	}
}
