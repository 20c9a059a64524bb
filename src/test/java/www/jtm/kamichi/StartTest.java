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
		driver.tap(400, 240);
		driver.frames(2);
		System.out.println("STATE " + driver.game.getState() + " " + driver.text("texto1").getText() + " " + driver.text("texto1").g() + "," + driver.text("texto1").h() + " " + driver.text("texto1").x() + "x" + driver.text("texto1").y());
		driver.tapText("texto1");
		driver.frames(2);
		System.out.println("NEXT " + driver.game.getNextScene() + " state " + driver.game.getState());
		driver.frames(200);
		System.out.println("NEXT " + driver.game.getNextScene() + " state " + driver.game.getState() + " " + driver.text("texto3").getText());
	}
}
