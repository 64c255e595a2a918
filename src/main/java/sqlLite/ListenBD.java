/*
 * Stores a long time value in the temp column of table_listen in listen.db, created through a
 * TableListen helper. Most methods open a writable connection into bdd, do one query or write, and
 * close it; getTmpListen reads through the connection bdd already holds, so it must run after
 * open().
 */
package sqlLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ListenBD {
	
	private static final int VERSION_BDD = 1;
	private static final String NOM_BDD = "listen.db";
	private static final String TABLE_LISTEN = "table_listen";
	private static final String COL_TMP = "temp";
	private TableListen maBaseSQLite; 
	private SQLiteDatabase bdd;

	public ListenBD(Context context){
		//On créer la BDD et sa table
		maBaseSQLite = new TableListen(context, NOM_BDD, null, VERSION_BDD);
	}

	public void close(){
		//On ferme l'accès à la BDD
		bdd.close();
	}

	public void open(){
		//on ouvre la BDD en écriture
		bdd = maBaseSQLite.getWritableDatabase();
	}

	public SQLiteDatabase getBDD(){
		return bdd;
	}


	/**
	 * Deletes every row and leaves the connection open.
	 */
	public void vider() {
		open();
		bdd.delete(TABLE_LISTEN, null, null);
	}
	
	/**
	 * count(*) yields one row, so the result is true only when the row count is above zero, e.g.
	 * two rows give 2 and true; any exception gives false.
	 */
	public boolean isPlein() {
		
		Cursor c;
		long points = 0;
		boolean ret = false;
		try {
			open();
			c = bdd.query(TABLE_LISTEN, new String[]{"count(*)"}, null, null, null, null, null);
			c.moveToFirst();
			if(c.getCount() > 0) {
				points = c.getLong(0);
				if(points > 0)
				{
					c.close();
					close();
					ret = true;
				}
				else
				{
					c.close();
					close();
					ret = false;
				}
			}
			else
			{
				c.close();
				close();
				ret = false;
			}
		} catch (Exception e) {
			ret = false;
		}
		
		return ret;
	}
	
	public void insertTemp(long points)
	{
		try {
			open();
			ContentValues values = new ContentValues();
			values.put(COL_TMP, points);
			
			//on insère l'objet dans la BDD via le ContentValues
			bdd.insert(TABLE_LISTEN, null, values);
			close();
		} catch (Exception e) {

		}
	}
	
	/**
	 * Writes getTmpListen plus tmp into every row, since update has no where clause: stored 30 and
	 * tmp 15 give 45. Exceptions reach the caller.
	 */
	public void ajouterTemp(long tmp) {
		open();
		ContentValues values = new ContentValues();
		values.put(COL_TMP, getTmpListen() + tmp);
		bdd.update(TABLE_LISTEN, values, null, null);
		close();
	}

	public void updateTmp(long tmp) {
		try {
			open();
			ContentValues values = new ContentValues();
			values.put(COL_TMP, tmp);
			bdd.update(TABLE_LISTEN, values, null, null);
			close();
		} catch (Exception e) {}
	}

	/**
	 * Returns column 0 of the first row, or 0 when the table is empty or the query throws.
	 */
	public long getTmpListen() {
		long points = 0;
		try {
			Cursor c = bdd.query(TABLE_LISTEN, new String[]{"*"}, null, null, null, null, null);
			c.moveToFirst();
			System.out.println(c.getCount());
			if(c.getCount() != 0)
				points = c.getLong(0);
			c.close();
		} catch (Exception e) {points = 0;}
		return points;
	}
}
