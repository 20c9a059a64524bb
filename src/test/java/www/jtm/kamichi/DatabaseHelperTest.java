/*
 * Checks DatabaseHelper's key-value store under Robolectric. A missing key reads as "-1", inserted
 * values read back, an update changes one key only, and a lookup closes its cursor. Each test
 * opens version 3 of the database DBValores through its own helper.
 */
package www.jtm.kamichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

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
		// The null third argument asks SQLiteOpenHelper for its default cursor factory.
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
	public void lookupClosesItsCursor() {
		List<Cursor> cursors = new ArrayList<>();
		// This cursor factory records every cursor it makes, so the test can reach the one
		// getValue opened and check that it was closed afterwards.
		DatabaseHelper counting = new DatabaseHelper(RuntimeEnvironment.getApplication(), "DBValores",
				(database, driver, table, query) -> {
					Cursor cursor = new SQLiteCursor(driver, table, query);
					cursors.add(cursor);
					return cursor;
				}, 3);
		counting.getValue(counting.getReadableDatabase(), "nivel");
		// Exactly one cursor means the lookup of a missing key runs a single query.
		assertEquals(1, cursors.size());
		assertTrue(cursors.get(0).isClosed());
	}

	@Test
	public void updateReplacesOnlyThatKeysValue() {
		helper.insertValue(db, "nivel", "bosque");
		helper.insertValue(db, "sonido", "true");
		// After nivel is updated, sonido still reads true, so the update touches only the given
		// key.
		helper.updateValue(db, "nivel", "cueva");

		assertEquals("cueva", helper.getValue(db, "nivel"));
		assertEquals("true", helper.getValue(db, "sonido"));
	}
}
