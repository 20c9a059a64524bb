/*
 * Drives the game from the title screen through GameDriver and checks what each main-menu entry
 * does to GameState, the music, the saved rows and the ad banner. saveGame writes the rows a test
 * needs before startAtMenu builds a driver and taps the title open. savedValue reads a row back
 * once PLAY has left the menu. The entries are found by their texts, texto1 to texto4.
 * exitStatusOf turns the program's System.exit into a returned status by installing a security
 * manager for the length of one action.
 */
package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main menu's entries, the Back key and the ad banner. The tests share the game's statics,
 * so each starts from the title screen's state and writes the saved values it relies on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private GameDriver driver;

	@Before
	public void titleScreenState() {
		// Both flags live on the static input handler, so a tap or Back latched by an earlier test
		// would otherwise still be pending.
		MainActivity.inputHandler.setBackPressed(false);
		MainActivity.inputHandler.setTouched(false);
		GameState game = MainActivity.gameState;
		// These are the values the assertions start from, for example ING, so that the first
		// language tap gives CAS and texto1 reads PLAY.
		game.setNextScene("menuPrincipal");
		game.setState("");
		game.setLanguage("ING");
		game.setSoundOn("true");
	}

	@Test
	public void playWithSavedMapResumesMapAtSavedSquareAndStage() {
		// A saved screen of mapa makes PLAY resume the map instead of starting the tutorial, with
		// stage toro and square A1.
		saveGame("mapa", "toro", "A1");
		startAtMenu();

		driver.tapText("texto1");
		driver.frames(1);

		assertEquals("mapa", driver.game.getNextScene());
		assertEquals("mapa", driver.game.getState());
		assertEquals("toro", driver.game.getStage());
		assertEquals("A1", driver.game.getSquare());
		// A1 puts Kamichi at the map's (74, 170) tile less his (38, 115) offset, the map at (0, 0)
		assertEquals(36f, driver.fighter("kamichi").getSprite().g(), 0f);
		assertEquals(55f, driver.fighter("kamichi").getSprite().h(), 0f);
	}

	@Test
	public void soundTogglesPausesMusicAndIsSavedOnLeavingMenu() {
		saveGame("menuPrincipal", "maestro", "");
		startAtMenu();
		driver.game.getMusic().d();

		// texto2 is the sound entry. One tap turns "true" into "false", and after a frame the
		// music is stopped and the label reads SOUND: NO.
		driver.tapText("texto2");
		driver.frames(1);
		assertEquals("false", driver.game.getSoundOn());
		assertFalse(driver.game.getMusic().isPlaying());
		assertEquals("SOUND: NO", driver.text("texto2").getText().toString());
		// The second tap restores "true" without a frame in between. The third leaves "false", and
		// that is the value checked as saved.
		driver.tapText("texto2");
		assertEquals("true", driver.game.getSoundOn());
		driver.tapText("texto2");

		// Leaving through PLAY writes the toggled value over the "true" that saveGame stored.
		driver.tapText("texto1");
		assertEquals("false", savedValue("sonido"));
	}

	@Test
	public void languageTogglesMenuTextsAndIsSavedOnLeavingMenu() {
		saveGame("menuPrincipal", "maestro", "");
		startAtMenu();

		// texto3 is the language entry. It flips between ING and CAS, and its taps change texto1
		// between PLAY and JUGAR. Three taps end on CAS.
		driver.tapText("texto3");
		driver.frames(1);
		assertEquals("CAS", driver.game.getLanguage());
		assertEquals("JUGAR", driver.text("texto1").getText().toString());
		driver.tapText("texto3");
		driver.frames(1);
		assertEquals("ING", driver.game.getLanguage());
		assertEquals("PLAY", driver.text("texto1").getText().toString());
		driver.tapText("texto3");
		driver.frames(1);

		driver.tapText("texto1");
		assertEquals("CAS", savedValue("idioma"));
	}

	@Test
	public void exitEntryEndsProgram() {
		startAtMenu();

		// texto4 is the EXIT entry. The expected status is 0.
		assertEquals(0, exitStatusOf(() -> driver.tapText("texto4")));
	}

	@Test
	public void backOnTitleScreenEndsProgram() {
		// The title screen is not tapped open here, so Back reaches the program before the menu
		// state.
		driver = new GameDriver();
		driver.frames(2);

		assertEquals(0, exitStatusOf(() -> driver.back()));
	}

	@Test
	public void adShowsOnMenuAndPauseAndHidesDuringPlay() {
		// Stage maestro with a saved screen of menuPrincipal makes PLAY start the tutorial, as the
		// assertion below confirms.
		saveGame("menuPrincipal", "maestro", "");
		startAtMenu();
		assertEquals(View.VISIBLE, MainActivity.adView.getVisibility());

		driver.tapText("texto1");
		driver.frames(2);
		assertEquals("tutorial", driver.game.getNextScene());
		assertEquals(View.INVISIBLE, MainActivity.adView.getVisibility());

		// Back during the tutorial opens the pausa scene, where the banner shows again.
		driver.back();
		driver.frames(2);
		assertEquals("pausa", driver.game.getNextScene());
		assertEquals(View.VISIBLE, MainActivity.adView.getVisibility());
	}

	/** Starts the game and taps the title screen open. */
	private void startAtMenu() {
		driver = new GameDriver();
		driver.frames(2);
		// (400, 240) is a tap near the centre. The assertion below fails the calling test at once
		// if the title screen did not open.
		driver.tap(400, 240);
		driver.frames(1);
		assertEquals("menu", driver.game.getState());
	}

	/** Writes the saved values as an earlier run would have left them, language ING, sound on. */
	private static void saveGame(String screen, String stage, String square) {
		// saveGame and savedValue must use the same name and version so that both reach the same
		// database file.
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), "DBValores", null, 3);
		SQLiteDatabase db = helper.getWritableDatabase();
		helper.insertValue(db, "pantalla", screen);
		helper.insertValue(db, "nivel", stage);
		helper.insertValue(db, "casillaActual", square);
		helper.insertValue(db, "idioma", "ING");
		helper.insertValue(db, "sonido", "true");
		db.close();
	}

	private static String savedValue(String key) {
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), "DBValores", null, 3);
		SQLiteDatabase db = helper.getReadableDatabase();
		String value = helper.getValue(db, key);
		db.close();
		return value;
	}

	/**
	 * Runs the action under a security manager that refuses System.exit, so the JVM survives, and
	 * returns the status the program asked to exit with.
	 */
	private static int exitStatusOf(Runnable action) {
		// The earlier manager is put back in finally, so it is restored whether the action exits,
		// returns or throws something else.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Both checkPermission overrides allow everything, so exit is the only operation
			// refused while the action runs.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				// The exception unwinds out of System.exit and the action, carrying the status to
				// the catch below.
				throw new ExitRefused(status);
			}
		});
		try {
			action.run();
		} catch (ExitRefused exit) {
			return exit.status;
		} finally {
			System.setSecurityManager(previous);
		}
		// This is reached only when the action returned without calling System.exit.
		throw new AssertionError("the program did not exit");
	}

	private static final class ExitRefused extends SecurityException {
		final int status;

		ExitRefused(int status) {
			this.status = status;
		}
	}
}
