package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KamichiSceneTest {

	@Test
	public void firstVisitSendsKamichiAfterTheWorm() {
		GameDriver driver = enterHealer("curandero");
		// The first visit has 3 dialogue lines. Later visits have 2.
		walkInAndContinue(driver, 3);
		assertEquals("mapa", driver.game.getNextScene());
		assertEquals("gusano", driver.game.getStage());
	}

	@Test
	public void secondVisitSendsKamichiToTheMonkForTheBook() {
		GameDriver driver = enterHealer("curandero2");
		walkInAndContinue(driver, 2);
		assertEquals("mapa", driver.game.getNextScene());
		assertEquals("monje2", driver.game.getStage());
	}

	@Test
	public void thirdVisitSendsKamichiHomeWithThePotion() {
		GameDriver driver = enterHealer("curandero3");
		walkInAndContinue(driver, 2);
		assertEquals("mapa", driver.game.getNextScene());
		assertEquals("maestro6", driver.game.getStage());
	}

	@Test
	public void visitAtAnotherStageIsAFightThatLeavesTheStageAlone() {
		GameDriver driver = enterHealer("monje");
		driver.frames(140); // COMBAT! grows, then the wait before the fight
		assertEquals("luchaPorDefecto", driver.game.getState());
		driver.fighter("curandero").setHealth(0.5f); // one hit left
		for (int i = 0; i < 300 && driver.game.getState().equals("luchaPorDefecto"); i++) {
			driver.tap(612, 412); // A: the healer walks into Kamichi's punches
			// Three frames after each tap let the healer walk into range. At most 300 rounds.
			driver.frames(3);
		}
		assertEquals("ganadoDefecto", driver.game.getState());
		driver.frames(30);
		assertEquals("YOU WIN!", driver.text("texto1").getText().toString());
		driver.tapText("texto4");
		assertEquals("mapa", driver.game.getNextScene());
		// A fight at another stage leaves the stage as it was.
		assertEquals("monje", driver.game.getStage());
	}

	/** Enters the healer's scene at the given stage, as a saved game coming from the map would. */
	private static GameDriver enterHealer(String stage) {
		GameDriver driver = new GameDriver();
		driver.frames(2);
		// Square F6. One frame lets the scene set itself up.
		driver.enter("curandero", stage, "F6");
		driver.frames(1);
		return driver;
	}

	/**
	 * Holds the right arrow until Kamichi, entering at x -20, has passed 150, lets the visit's
	 * dialogue lines (181 frames each) and the mission title run, then taps CONTINUE.
	 */
	private static void walkInAndContinue(GameDriver driver, int lines) {
		// 70 frames at 3 px a frame is 210 px, which takes him from -20 to about 190, past 150.
		driver.hold(160, 400, 70);
		// For 3 lines: 3 * 181 + 30 = 573 frames. The extra 30 are for the mission title.
		driver.frames(lines * 181 + 30);
		driver.tapText("texto4");
	}
}
