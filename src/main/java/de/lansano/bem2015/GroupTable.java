package de.lansano.bem2015;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Class to create + upgrade the groups table
 */
public class GroupTable {

	/**
	 * _id integer primary key makes _id an alias for the rowid. mann_id is stored but
	 * StandingsFragment does not query it.
	 */
	private static final String DATABASE_CREATE = "create table bem15_groups( _id integer primary key, art text not null, gruppe text not null, pos integer not null, best integer not null, mann_id integer not null, land text not null, spiele integer not null, sieg integer not null, unent integer not null, verl integer not null, tore integer not null, ggtore integer not null, tdiff integer not null, punkte integer not null)";

	/**
	 * Creates the groups table
	 * 
	 * @param database
	 *            the database to create the table in
	 */
	public static void create(SQLiteDatabase database) {
		
		Log.w("GroupDB", "onCreate");
		database.execSQL(DATABASE_CREATE);
	}

	/**
	 * Upgrade the groups table by dropping and recreating it
	 * 
	 * @param database
	 *            the Database to upgrade
	 * @param oldVersion
	 *            the old Version of the database
	 * @param newVersion
	 *            the new Version of the database
	 */
	public static void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		Log.w("GroupDB", "Upgrading database from version " + oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// Every upgrade drops the table whatever the versions, and all stored rows are lost. The
		// versions are only logged. IF EXISTS lets this run even if the table was never created.
		database.execSQL("DROP TABLE IF EXISTS bem15_groups");
		create(database);
	}
}
