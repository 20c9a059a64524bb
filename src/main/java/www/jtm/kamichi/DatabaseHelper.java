/*
 * Stores string values by field name in one SQLite table, Valores(campo, valor). SQLiteOpenHelper
 * creates the table in onCreate and drops and recreates it on upgrade, which discards every stored
 * value. Callers pass in the database for each read and write.
 */
package www.jtm.kamichi;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * campo has no unique constraint, so repeated insertValue calls can add several rows for one
	 * field.
	 */
	String createTableSql = "CREATE TABLE Valores (campo TEXT, valor TEXT)";

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public String getValue(SQLiteDatabase dbase, String nameField) {
        String result;
        // The field name is bound as a parameter rather than spliced into the SQL.
        Cursor resultQuery = dbase.rawQuery(" SELECT valor FROM Valores WHERE campo=? ",
        		new String[] { nameField });
        // If a field has several rows, only the first returned row is read. A missing field yields
        // "-1", the same as a stored "-1".
        if(resultQuery.moveToFirst())
            result = resultQuery.getString(0);
        else
            result = "-1"; //Valor por defecto si el campo no existe
        // The cursor is closed on both paths, before returning.
        resultQuery.close();
        return result;
    }

    public void insertValue(SQLiteDatabase dbase, String nameField, String valueField) {
        dbase.execSQL("INSERT INTO Valores (campo, valor)"
        		+ " VALUES (?, ?)", new Object[] { nameField, valueField });
    }

    public void updateValue(SQLiteDatabase dbase, String nameField, String valueField) {
        // Changes every row with that campo. An absent field gets no row, because nothing is
        // inserted here.
        dbase.execSQL("UPDATE Valores SET valor=? WHERE campo=? ", new Object[] { valueField, nameField });
    }

    @Override
    public void onCreate(SQLiteDatabase dbase) {
        dbase.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase dbase, int oldVersion, int newVersion) {
        // An upgrade keeps no data; the table comes back empty.
        dbase.execSQL("DROP TABLE IF EXISTS Valores");
        dbase.execSQL(createTableSql);
    }
}
