/*
 * Defines the bem15_matches table, one row per match with stage, date, venue, teams, total and
 * numbered scores, and an end flag. onCreate builds the table. onUpgrade drops it and rebuilds it,
 * so every stored match is lost on any version change.
 */
package de.lansano.bem2015;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class MatchDatabase {
    public static void onCreate(SQLiteDatabase database) {
        Log.w("MatchDB", "onCreate");
        // Every column is NOT NULL and no key is declared; the _id column is the one CursorAdapter
        // needs for row ids.
        database.execSQL("create table bem15_matches( _id integer not null, sid integer not null, art text not null, gruppe text not null, datum text not null, zeit text not null, ort text not null, heim text not null, ausw text not null, theim integer not null, tausw integer not null, theim_1 integer not null, tausw_1 integer not null, theim_2 integer not null, tausw_2 integer not null, theim_3 integer not null, tausw_3 integer not null, theim_4 integer not null, tausw_4 integer not null, theim_5 integer not null, tausw_5 integer not null, ot integer not null, penalty integer not null, ende integer not null, updatetime integer not null)");
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.w("MatchDB", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS bem15_matches");
        onCreate(database);
    }
}
