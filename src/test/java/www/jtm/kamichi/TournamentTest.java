/*
 * Plays the tournament, scene torneo at stage torneo on square G2. nextOpponent runs the COMBAT!
 * intro until luchaPorDefecto and returns the only opponent sprite showing. The first test beats
 * all six opponents in OPPONENTS order and expects stage completado and a map whose texts report
 * the game complete, with tiles casillaRoja5 and casillaAmarilla2 hidden. The second test loses
 * the second fight by zeroing Kamichi's health. It expects the next fight to be against curandero
 * again, with the stage still torneo.
 */
package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TournamentTest {

	/**
	 * The order the tournament must present its opponents in, also used to look up which one is
	 * showing.
	 */
	private static final String[] OPPONENTS =
			{ "curandero", "shyla", "monje", "thai", "ladron", "maestro" };

	@Test
	public void sixWinsInOrderCompleteTheGameAndMapShowsIt() {
		GameDriver driver = enterTournament();
		for (String opponent : OPPONENTS) {
			assertEquals(opponent, nextOpponent(driver));
			driver.beat(opponent);
			assertEquals("YOU WIN!", driver.continueAtTitle(400));
		}
		assertEquals("GAME COMPLETE!", driver.continueAtTitle(400));
		assertEquals("completado", driver.game.getStage());
		assertEquals("mapa", driver.game.getNextScene());
		driver.frames(2);
		assertEquals("You've completed the game.", driver.text("texto1").getText().toString());
		assertEquals("Travel the world freely.", driver.text("texto2").getText().toString());
		assertFalse(driver.sprite("casillaRoja5").c());
		assertFalse(driver.sprite("casillaAmarilla2").c());
	}

	@Test
	public void lossRestartsTheTournamentFromTheFirstOpponent() {
		GameDriver driver = enterTournament();
		assertEquals("curandero", nextOpponent(driver));
		driver.beat("curandero");
		driver.continueAtTitle(400);
		assertEquals("shyla", nextOpponent(driver));
		// Zeroing Kamichi's own health makes the fight a loss.
		driver.fighter("kamichi").setHealth(0);
		assertEquals("YOU LOSE!", driver.continueAtTitle(400));
		assertEquals("curandero", nextOpponent(driver));
		assertEquals("torneo", driver.game.getStage());
	}

	/** Opens the tournament at stage torneo on square G2, as a saved game would. */
	private static GameDriver enterTournament() {
		GameDriver driver = new GameDriver();
		driver.frames(2);
		driver.enter("torneo", "torneo", "G2");
		driver.frames(2);
		return driver;
	}

	/** Runs the COMBAT! intro and returns the one opponent shown when the fight starts. */
	private static String nextOpponent(GameDriver driver) {
		driver.runUntilState("luchaPorDefecto", 400);
		String shown = null;
		for (String opponent : OPPONENTS) {
			if (driver.fighter(opponent).getSprite().c()) {
				// Fails if a second opponent is showing at the same time.
				assertEquals(null, shown);
				shown = opponent;
			}
		}
		// The result is null when no opponent is showing, which the caller's assertEquals then
		// reports.
		return shown;
	}
}
