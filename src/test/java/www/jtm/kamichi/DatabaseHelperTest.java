package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	private DatabaseHelper helper;
	private SQLiteDatabase db;

	@Before
	public void openDatabase() {
		helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), "DBValores", null, 3);
		db = helper.getWritableDatabase();
	}

	@Test
	public void missingKeyGivesMinusOne() {
		assertEquals("-1", helper.getValue(db, "nivel"));
	}

	@Test
	public void insertedValueIsReadBack() {
		helper.insertValue(db, "nivel", "bosque");
		assertEquals("bosque", helper.getValue(db, "nivel"));
	}

	@Test
	public void updateReplacesOnlyThatKeysValue() {
		helper.insertValue(db, "nivel", "bosque");
		helper.insertValue(db, "sonido", "true");
		helper.updateValue(db, "nivel", "cueva");

		assertEquals("cueva", helper.getValue(db, "nivel"));
		assertEquals("true", helper.getValue(db, "sonido"));
	}
}
