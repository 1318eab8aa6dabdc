/*
 * Sets up the SQLite database file "bbt.db" at schema version 1 and hands table creation and
 * upgrades to MatchDatabase and GroupTable, always in that order.
 */
package de.lansano.bem2015;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BbtDatabaseHelper extends SQLiteOpenHelper {
    private final String tag = this.getClass().getSimpleName();

    public BbtDatabaseHelper(final Context context) {
        // The null argument selects the default cursor factory. SQLiteOpenHelper calls onUpgrade
        // when the stored version is below the number given here, so raising it triggers the
        // upgrade path.
        super(context, "bbt.db", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        MatchDatabase.onCreate(db);
        GroupTable.create(db);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        MatchDatabase.onUpgrade(db, oldVersion, newVersion);
        GroupTable.upgrade(db, oldVersion, newVersion);
    }
}
