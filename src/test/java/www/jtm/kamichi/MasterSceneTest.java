/*
 * Plays the master's house at a range of stages through GameDriver and checks which scene and
 * stage each visit leaves behind. Every visit enters scene maestro on square C1 and holds an arrow
 * until the game state moves off its starting value, which equals the stage. After that, a test
 * either waits for the fight and beats the master, or reads the title that continueAtTitle
 * returns. The chain test reuses one driver and re-enters the house from the map for each stage.
 */
package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MasterSceneTest {

	@Test
	public void trainingFightThenWolfMissionMovesStageToLobo() {
		GameDriver driver = new GameDriver();
		driver.frames(2);
		enter(driver, "maestro");
		// (160, 400) is the right arrow, and the assertion below checks that Kamichi walked past x
		// 300.
		walkUntilStateIsNot(driver, "maestro", 160, 400);
		assertTrue(driver.fighter("kamichi").getSprite().g() > 300);
		driver.runUntilState("lucha", 400);
		driver.beat("maestro");
		assertEquals("NEW MISSION: KILL THE WOLF", driver.continueAtTitle(1000));
		assertEquals("mapa", driver.game.getNextScene());
		assertEquals("lobo", driver.game.getStage());
	}

	@Test
	public void laterMasterStagesTalkThenTitleMovesStageOn() {
		// Each pair is the stage entered and the stage expected once the title has been continued.
		String[][] chain = { { "maestro2", "shyla" }, { "maestro3", "pez" }, { "maestro4", "shyla2" },
				{ "maestro5", "curandero" }, { "maestro6", "shyla3" }, { "maestro7", "torneo" } };
		GameDriver driver = new GameDriver();
		driver.frames(2);
		for (String[] step : chain) {
			enter(driver, step[0]);
			walkUntilStateIsNot(driver, step[0], 40, 400);
			driver.continueAtTitle(2000);
			// The stage name as the message identifies which link of the chain failed.
			assertEquals(step[0], "mapa", driver.game.getNextScene());
			assertEquals(step[0], step[1], driver.game.getStage());
		}
	}

	@Test
	public void masterStillIllAfterMaestro5ReplaysHealerTitleKeepingStage() {
		GameDriver driver = new GameDriver();
		driver.frames(2);
		// Stage monje in the master's house gives the healer's title and keeps the stage
		// unchanged.
		enter(driver, "monje");
		walkUntilStateIsNot(driver, "monje", 40, 400);
		assertEquals("NEW MISSION: THE HEALER", driver.continueAtTitle(2000));
		assertEquals("mapa", driver.game.getNextScene());
		assertEquals("monje", driver.game.getStage());
	}

	@Test
	public void offStageVisitIsDefaultFightAndKeepsStage() {
		GameDriver driver = new GameDriver();
		driver.frames(2);
		enter(driver, "lobo");
		// At a stage that is not the master's, the house plays the default fight, luchaPorDefecto,
		// against the master.
		assertEquals("COMBAT!", driver.text("texto1").getText().toString());
		driver.runUntilState("luchaPorDefecto", 400);
		driver.beat("maestro");
		assertEquals("YOU WIN!", driver.continueAtTitle(400));
		assertEquals("mapa", driver.game.getNextScene());
		assertEquals("lobo", driver.game.getStage());
	}

	/** Opens the master's house at the given stage, as a saved game on square C1 would. */
	private static void enter(GameDriver driver, String stage) {
		driver.enter("maestro", stage, "C1");
		driver.frames(2);
	}

	/** Holds an arrow until the walk-in ends (the scene leaves the stage's walking state). */
	private static void walkUntilStateIsNot(GameDriver driver, String state, float x, float y) {
		driver.press(x, y);
		// The walk is capped at 300 frames, and the assertion after the release fails if the state
		// never changed.
		for (int i = 0; i < 300 && state.equals(driver.game.getState()); i++) {
			driver.frames(1);
		}
		driver.release(x, y);
		assertTrue(!state.equals(driver.game.getState()));
	}
}
