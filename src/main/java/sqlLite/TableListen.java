/*
 * SQLite helper that owns table_listen, a single non-null integer column that callers use to store
 * listening time.
 */
package sqlLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class TableListen extends SQLiteOpenHelper {

	/**
	 * One INTEGER column and no key, so the table holds bare values and its meaning depends on how
	 * callers read and write it.
	 */
	private static final String CREATE_BDD = "CREATE TABLE table_listen (temp INTEGER NOT NULL);";

	public TableListen(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_BDD);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, so stored listening time does
		// not survive an upgrade.
		db.execSQL("DROP TABLE table_listen;");
		onCreate(db);
	}
}
