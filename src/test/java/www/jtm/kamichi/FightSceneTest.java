package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FightSceneTest {

	@Test
	public void killingTheWormOpensTheWayToTheMonk() {
		GameDriver driver = enterWormFight();
		// Each hit takes 0.5.
		driver.entity("gusano").setHealth(1.0f); // two hits left
		// Kamichi waits at x 590, facing the spot where the worm rests after each sweep.
		for (int i = 0; i < 100 && driver.fighter("kamichi").getSprite().g() < 590; i++) {
			driver.hold(160, 400, 2);
		}
		// Keeps punching until the state leaves "luchaPorDefecto". The 1000-tap cap makes a
		// failure end the test instead of looping.
		for (int i = 0; i < 1000 && driver.game.getState().equals("luchaPorDefecto"); i++) {
			driver.tap(612, 412);
		}
		assertEquals("ganado", driver.game.getState());
		assertEquals(0f, driver.entity("gusano").getHealth(), 0f);
		driver.frames(30);
		assertEquals("YOU WIN!", driver.text("texto1").getText().toString());
		driver.tapText("texto4");
		assertEquals("mapa", driver.game.getNextScene());
		assertEquals("monje", driver.game.getStage());
	}

	@Test
	public void losingToTheWormReplaysTheFight() {
		GameDriver driver = enterWormFight();
		// Kamichi stands still: the worm's sweeps hit him until he falls.
		for (int i = 0; i < 6000 && driver.game.getState().equals("luchaPorDefecto"); i++) {
			driver.frames(1);
		}
		assertEquals("perdido", driver.game.getState());
		driver.frames(30);
		assertEquals("YOU LOSE!", driver.text("texto1").getText().toString());
		driver.tapText("texto4");
		driver.frames(2);
		// A loss resets both fighters to 8 and replays the intro at the same stage and scene.
		assertEquals("gusano", driver.game.getState()); // the intro again
		assertEquals("COMBAT!", driver.text("texto1").getText().toString());
		assertEquals(8f, driver.fighter("kamichi").getHealth(), 0f);
		assertEquals(8f, driver.entity("gusano").getHealth(), 0f);
		assertEquals("gusano", driver.game.getNextScene());
		assertEquals("gusano", driver.game.getStage());
	}

	@Test
	public void aFightLeftAsTheHealersBallStrikesKamichiCostsHimNothingInTheWorm() {
		org.andengine.e.g.a.a.setSeed(1); // the healer throws his ball before he closes in
		GameDriver driver = new GameDriver();
		driver.frames(2);
		driver.enter("torneo", "torneo", "G2");
		// Kamichi stands still; Back goes in on the frame the healer's ball strikes him, and EXIT
		// leaves the fight with that strike as its last frame.
		MenuItem ball = driver.entity("bolaEnergia3");
		org.andengine.c.b.b body = driver.fighter("kamichi").getBodyBox();
		// Waits at most 3000 frames for the visible ball's box to come within 5 of the far edge of
		// Kamichi's body box. That is the frame it strikes.
		for (int i = 0; i < 3000 && !(ball.getSprite().c() && ball.getCollisionBox().g() - 5 <= body.g() + body.x()); i++) {
			driver.frames(1);
		}
		driver.back();
		// The strike still lands on that frame: 8 minus 0.5 gives 7.5.
		assertEquals(7.5f, driver.fighter("kamichi").getHealth(), 0f);
		driver.frames(5);
		// Five frames first let the menu that Back opened appear.
		driver.tap(400, 220); // EXIT
		assertEquals("menuPrincipal", driver.game.getNextScene());

		// He starts the worm fight with a full 8, so the half point lost to the healer does not
		// carry over.
		enterWormFight(driver);
		assertEquals(8f, driver.fighter("kamichi").getHealth(), 0f);
	}

	/** Enters the worm fight at stage "gusano" and runs its intro until the fight starts. */
	private static GameDriver enterWormFight() {
		GameDriver driver = new GameDriver();
		driver.frames(2);
		return enterWormFight(driver);
	}

	private static GameDriver enterWormFight(GameDriver driver) {
		driver.enter("gusano", "gusano", "F6");
		// 140 frames covers the intro. The assertion below fails if it runs longer.
		driver.frames(140); // COMBAT! grows, then the wait before the fight
		assertEquals("luchaPorDefecto", driver.game.getState());
		return driver;
	}
}
