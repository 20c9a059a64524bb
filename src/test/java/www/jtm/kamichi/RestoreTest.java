package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A restart with a saved game. The restore runs on the process's first frame only, so this class
 * holds no other test.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest {

	@Test
	public void firstFrameRestoresSavedLanguageAndSound() {
		// Written before GameDriver exists, so the restore on the first frame finds them.
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), "DBValores", null, 3);
		SQLiteDatabase db = helper.getWritableDatabase();
		helper.insertValue(db, "pantalla", "menuPrincipal");
		helper.insertValue(db, "nivel", "maestro");
		helper.insertValue(db, "casillaActual", "");
		helper.insertValue(db, "idioma", "CAS");
		helper.insertValue(db, "sonido", "false");
		db.close();

		GameDriver driver = new GameDriver();
		driver.frames(2);

		assertEquals("CAS", driver.game.getLanguage());
		assertEquals("false", driver.game.getSoundOn());
		// The Spanish title text shows the restored language reached the texts, not only the
		// field.
		assertEquals("Pulsa la pantalla", driver.text("texto1").getText().toString());
	}
}
