package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each fight and story scene, won at its own stage, moves the stage one step along the story chain
 * and returns to the map; won at another stage, it returns to the map with the stage unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryChainTest {

	@Test
	public void wolfWonAtLoboLeadsToMaestro2() {
		assertEquals("maestro2", winAndReturn("lobo", "lobo", "D4"));
	}

	@Test
	public void shylaFightWonAtShylaLeadsToMaestro3() {
		assertEquals("maestro3", winAndReturn("shyla", "shyla", "D1"));
	}

	@Test
	public void shylaFightWonAtShyla2LeadsToMaestro5() {
		// The same scene moves the stage differently at shyla, shyla2 and shyla3.
		assertEquals("maestro5", winAndReturn("shyla", "shyla2", "D1"));
	}

	@Test
	public void shylaKidnapNoteAtShyla3LeadsToLadron2() {
		assertEquals("ladron2", winAndReturn("shyla", "shyla3", "D1"));
	}

	@Test
	public void fishWonAtPezLeadsToMaestro4() {
		assertEquals("maestro4", winAndReturn("pez", "pez", "B1"));
	}

	@Test
	public void monkWonAtMonjeLeadsToRana() {
		assertEquals("rana", winAndReturn("monje", "monje", "G1"));
	}

	@Test
	public void monkWonAtMonje2LeadsToLadron() {
		assertEquals("ladron", winAndReturn("monje", "monje2", "G1"));
	}

	@Test
	public void frogWonAtRanaLeadsToThai() {
		assertEquals("thai", winAndReturn("rana", "rana", "E1"));
	}

	@Test
	public void thaiWonAtThaiLeadsToToro() {
		assertEquals("toro", winAndReturn("thai", "thai", "B3"));
	}

	@Test
	public void bullWonAtToroLeadsToCurandero2() {
		assertEquals("curandero2", winAndReturn("toro", "toro", "A1"));
	}

	@Test
	public void thiefWonAtLadronLeadsToCurandero3() {
		assertEquals("curandero3", winAndReturn("ladron", "ladron", "H2"));
	}

	@Test
	public void thiefWonAtLadron2LeadsToMaestro7() {
		assertEquals("maestro7", winAndReturn("ladron", "ladron2", "H2"));
	}

	@Test
	public void storySceneAtAnotherStagePlaysDefaultFightWithoutStageChange() {
		// A story scene at a stage that is not its own keeps that stage.
		assertEquals("maestro6", winAndReturn("monje", "maestro6", "G1"));
	}

	@Test
	public void wolfWonAtAnotherStageLeavesStage() {
		assertEquals("thai", winAndReturn("lobo", "thai", "D4"));
	}

	/**
	 * Enters the scene at the stage as a saved game would and plays it to the map: holds the right
	 * arrow while Kamichi walks freely, knocks the opponent (same key as the scene) out through its
	 * health once the fight's bars show, taps CONTINUE on titles and result screens. Returns the
	 * stage the scene leaves.
	 */
	private static String winAndReturn(String scene, String stage, String square) {
		GameDriver driver = new GameDriver();
		driver.frames(2);
		driver.enter(scene, stage, square);
		boolean walking = false;
		// Capped at 6000 frames; the loop ends as soon as the scene leaves.
		for (int i = 0; i < 6000 && scene.equals(driver.game.getNextScene()); i++) {
			boolean walk = driver.sprite("botonDerecha").c() && !driver.sprite("energiaB").c();
			// Pressing or releasing only on a change keeps one press held, not a new one every
			// frame.
			if (walk != walking) {
				if (walk) {
					driver.press(160, 400);
				} else {
					driver.release(160, 400);
				}
				walking = walk;
			}
			if (driver.sprite("energiaB").c()) {
				// The fish's health sits on an entity, while the others are fighters under the
				// scene's key.
				if (scene.equals("pez")) {
					driver.entity("pez").setHealth(0);
				} else {
					driver.fighter(scene).setHealth(0);
				}
			}
			// A tap takes the place of that pass's frame step.
			if (driver.text("texto4").c()) {
				driver.tapText("texto4");
			} else {
				driver.frames(1);
			}
		}
		// Ending at the map confirms the scene finished and did not simply hit the cap.
		assertEquals("mapa", driver.game.getNextScene());
		return driver.game.getStage();
	}
}
