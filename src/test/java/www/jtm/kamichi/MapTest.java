package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.andengine.c.e.e;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8-9: the world map scrolls within its bounds and a red tile walks Kamichi to a new square. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	private GameDriver driver;

	@Test
	public void dragScrollsWithinBoundsAndATileWalksKamichiToItsScene() {
		driver = new GameDriver();
		driver.frames(2);
		// Square A2 is the map's starting square at stage toro.
		driver.enter("mapa", "toro", "A2");
		driver.frames(2);
		e map = driver.sprite("mapa");
		e tile = driver.sprite("casillaRoja1");
		e mission = driver.sprite("casillaAmarilla1");
		FighterCharacter kamichi = driver.fighter("kamichi");
		assertTrue(map.c());
		assertEquals(0, map.g(), 0);
		assertEquals(0, map.h(), 0);
		float startX = kamichi.getSprite().g(), startY = kamichi.getSprite().h();

		// the yellow tile marks the bull's square A1, where A2's first red tile leads
		assertTrue(mission.c());
		assertEquals(74, mission.g(), 0);
		assertEquals(170, mission.h(), 0);
		assertEquals(74, tile.g(), 0);
		assertEquals(170, tile.h(), 0);

		// drags up-left stop at (-224, -544), Kamichi moving with the map
		drag(700, 450, 400, 150);
		drag(400, 470, 400, 10);
		assertEquals(-224, map.g(), 0);
		assertEquals(-544, map.h(), 0);
		assertEquals(startX - 224, kamichi.getSprite().g(), 0);
		assertEquals(startY - 544, kamichi.getSprite().h(), 0);
		assertEquals(map.g() + 74, mission.g(), 0);
		// drags down-right stop at (0, 0)
		drag(100, 10, 700, 470);
		drag(400, 10, 400, 470);
		assertEquals(0, map.g(), 0);
		assertEquals(0, map.h(), 0);
		assertEquals(startX, kamichi.getSprite().g(), 0);
		assertEquals("A2", driver.game.getSquare());

		// a tap on the tile walks Kamichi onto it, then the bull's scene starts with A1 saved
		driver.tap(tile.g() + 20, tile.h() + 20);
		// The 400-frame cap ends the loop if the scene never changes, leaving the assertions below
		// to fail.
		for (int i = 0; i < 400 && driver.game.getNextScene().equals("mapa"); i++) {
			driver.frames(1);
		}
		assertEquals("toro", driver.game.getNextScene());
		assertEquals("A1", driver.game.getSquare());
		// A tolerance of 1 allows for the walk ending a fraction short of the tile.
		assertEquals(74 - 38, kamichi.getSprite().g(), 1);
		assertEquals(170 - 115, kamichi.getSprite().h(), 1);
		assertFalse(map.c());
		assertEquals("toro", saved("pantalla"));
		assertEquals("A1", saved("casillaActual"));
	}

	/** Puts a finger down, moves it in one frame, and lifts it. */
	private void drag(float fromX, float fromY, float toX, float toY) {
		driver.press(fromX, fromY);
		driver.frames(1);
		// The second press moves the finger in the same gesture; each frame lets the game read the
		// new input.
		driver.press(toX, toY);
		driver.frames(1);
		driver.release(toX, toY);
		driver.frames(1);
	}

	private String saved(String key) {
		// The game's own helper, so the check sees what the game wrote.
		SQLiteDatabase database = driver.game.getDatabaseHelper().getReadableDatabase();
		String value = driver.game.getDatabaseHelper().getValue(database, key);
		database.close();
		return value;
	}
}
