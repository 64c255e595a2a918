/*
 * Stores an integer point count in the points column of table_points in pointage.db, created
 * through a TablePoints helper. Writers open a writable connection into bdd, change the value and
 * close it, and update, retrancher and addPoint write every row because they pass no where clause.
 * getPoints reads through the connection bdd already holds, so retrancher and addPoint call open()
 * before it. hasPoints compares the stored value with seuil, while isPlein only checks whether any
 * row exists.
 */
package sqlLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PointBD {

	private static final int VERSION_BDD = 1;
	private static final String NOM_BDD = "pointage.db";
	private static final String TABLE_POINTS = "table_points";
	private static final String COL_POINTS = "points";
	/**
	 * Lowest stored value for which hasPoints returns true.
	 */
	private static final int seuil = 1;
	private TablePoints maBaseSQLite; 
	private SQLiteDatabase bdd;

	public PointBD(Context context){
		//On créer la BDD et sa table
		maBaseSQLite = new TablePoints(context, NOM_BDD, null, VERSION_BDD);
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


	public void vider() {
		open();
		bdd.delete(TABLE_POINTS, null, null);
	}

	public void insert(int points)
	{
		try {
			open();
			ContentValues values = new ContentValues();
			values.put(COL_POINTS, points);

			//on insère l'objet dans la BDD via le ContentValues
			bdd.insert(TABLE_POINTS, null, values);
			close();
		} catch (Exception e) {

		}
	}

	/**
	 * count(*) returns one row, so ret follows the count: an empty table gives false.
	 */
	public boolean isPlein() {
		Cursor c;
		int points;
		boolean ret = false;
		try {
			open();
			c = bdd.query(TABLE_POINTS, new String[]{"count(*)"}, null, null, null, null, null);
			if(c.getCount() > 0)
			{
				c.moveToFirst();
				points = c.getInt(0);
				ret = points != 0;
				c.close();
				close();
			}
			else
			{
				c.close();
				close();
			}
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	/**
	 * Lowers the stored value by one, e.g. 3 becomes 2; with no rows getPoints gives 0 and the
	 * update matches nothing.
	 */
	public void retrancher() {
		try {
			open();
			ContentValues values = new ContentValues();
			values.put(COL_POINTS, getPointsMoins1());
			bdd.update(TABLE_POINTS, values, null, null);
			close();
		} catch (Exception e) {}
	}
	
	/**
	 * An empty table leaves points at 0, below seuil, so the result is false.
	 */
	public boolean hasPoints() {
		boolean b = false;
		int points = 0;
		try {
			open();
			Cursor c = bdd.query(TABLE_POINTS, new String[]{"*"}, null, null, null, null, null);
			c.moveToFirst();
			if(c.getCount() > 0)
				points = c.getInt(0);
			c.close();
			close();
			b = points >= seuil;
		} catch (Exception e) {}
		return b;
	}
	
	public int getPointsMoins1() {
		return getPoints() - 1;
	}

	public void update(int points) {
		try {
			open();
			ContentValues values = new ContentValues();
			values.put(COL_POINTS, points);
			bdd.update(TABLE_POINTS, values, null, null);
			close();
		} catch (Exception e) {}
	}

	public int getPoints() {
		int points = 0;
		try {
			Cursor c = bdd.query(TABLE_POINTS, new String[]{"*"}, null, null, null, null, null);
			c.moveToFirst();
			System.out.println(c.getCount());
			if(c.getCount() != 0)
				points = c.getInt(0);
			c.close();
		} catch (Exception e) {points = 0;}
		return points;
	}
	
	/**
	 * Adds p to the current value, e.g. 5 plus 2 writes 7.
	 */
	public void addPoint(int p) {
		try {
			open();
			ContentValues values = new ContentValues();
			values.put(COL_POINTS, getPoints() + p);
			bdd.update(TABLE_POINTS, values, null, null);
			close();
		} catch (Exception e) {}
	}
}
