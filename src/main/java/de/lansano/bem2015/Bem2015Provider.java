/*
 * Exposes the SQLite tables bem15_matches and bem15_groups through content URIs under one
 * authority; a static UriMatcher maps each path to an integer case. Each operation opens the
 * database from the helper built in onCreate, switches on the matched case and throws
 * IllegalArgumentException for cases it does not handle. delete, insert and update notify
 * observers of the URI afterwards. The matche path is read-only: it returns up to four unfinished
 * matches, or null when none remains.
 */
package de.lansano.bem2015;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class Bem2015Provider extends ContentProvider {

    private final String tag = getClass().getSimpleName();
    private final boolean debug = false;

    // URI'S
    public static final Uri URI_MATCHES     = Uri.parse("content://de.lansano.bem2015.bem2015provider/matches");
    public static final Uri URI_MATCH_SINGLE     = Uri.parse("content://de.lansano.bem2015.bem2015provider/matchsingle");
    public static final Uri URI_GROUPS      = Uri.parse("content://de.lansano.bem2015.bem2015provider/groups");
    public static final Uri URI_GROUP_SINGLE     = Uri.parse("content://de.lansano.bem2015.bem2015provider/groupsingle");

    public static final Uri URI_MATCHE     = Uri.parse("content://de.lansano.bem2015.bem2015provider/matche");

    private static final UriMatcher uriMatcher;

    // Matches
    public static final int URI_CASE_MATCHES        = 1;
    public static final int URI_CASE_MATCH_SINGLE        = 2;
    // Groups
    public static final int URI_CASE_GROUPS         = 10;
    public static final int URI_CASE_GROUP_SINGLE        = 11;

    public static final int URI_CASE_MATCHE        = 30;


    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("de.lansano.bem2015.bem2015provider", "matches", URI_CASE_MATCHES);
        uriMatcher.addURI("de.lansano.bem2015.bem2015provider", "matchsingle", URI_CASE_MATCH_SINGLE);
        // Both the bare path and the path with a numeric id map to URI_CASE_MATCH_SINGLE. delete
        // and query read the id as path segment 1, and groupsingle has no id form.
        uriMatcher.addURI("de.lansano.bem2015.bem2015provider", "matchsingle/#", URI_CASE_MATCH_SINGLE);
        uriMatcher.addURI("de.lansano.bem2015.bem2015provider", "groups", URI_CASE_GROUPS);
        uriMatcher.addURI("de.lansano.bem2015.bem2015provider", "groupsingle", URI_CASE_GROUP_SINGLE);

        uriMatcher.addURI("de.lansano.bem2015.bem2015provider", "matche", URI_CASE_MATCHE);

    }

    private BbtDatabaseHelper dbHelper;

    /**
     * The id is quoted and escaped by sqlEscapeString, so id 7 gives _id='7'. A null id gives
     * _id=null, which is never true in SQL, so no row matches.
     */
    private static String idClause(String id) {
        return id == null ? "_id=null" : "_id=" + DatabaseUtils.sqlEscapeString(id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int delCount = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case URI_CASE_MATCHES:
                // Passing "1" rather than null as the where clause makes delete return the number
                // of rows removed.
                delCount = db.delete("bem15_matches", "1", null);
                break;
            case URI_CASE_MATCH_SINGLE:
                String matchId = uri.getPathSegments().get(1);
                // The caller's selection is ANDed in parentheses so an OR inside it cannot widen
                // the match past the id: id 5 with selection ende=0 gives _id='5' AND (ende=0).
                String where = idClause(matchId)
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
                delCount = db.delete("bem15_matches", where, selectionArgs);
                break;
            case URI_CASE_GROUPS:
                delCount = db.delete("bem15_groups", "1", null);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // Observers are notified after every handled delete, even when no row was removed.
        getContext().getContentResolver().notifyChange(uri, null);
        return delCount;
    }

    @Override
    public String getType(Uri uri) {
        // return the MIME type of the data at the given URI.
        switch (uriMatcher.match(uri)) {
            case URI_CASE_MATCHES:
                return "vnd.android.cursor.dir/vnd.de.hit.bem2015.contentprovider.matches";
            case URI_CASE_MATCH_SINGLE:
                return "vnd.android.cursor.item/vnd.de.hit.bem2015.contentprovider.matchsingle";
            case URI_CASE_GROUPS:
                return "vnd.android.cursor.dir/vnd.de.hit.bem2015.contentprovider.groups";
            case URI_CASE_GROUP_SINGLE:
                return "vnd.android.cursor.item/vnd.de.hit.bem2015.contentprovider.groupsingle";
            case URI_CASE_MATCHE:
                return "vnd.android.cursor.item/vnd.de.hit.bem2015.contentprovider.matche";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case URI_CASE_MATCHES:
                // db.insert returns -1 when the insert fails, and that value goes into the
                // returned URI as the id.
                long idMatch = db.insert("bem15_matches", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse(URI_MATCHES + "/" + idMatch);
            case URI_CASE_GROUPS:
                long idGroup = db.insert("bem15_groups", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse(URI_GROUPS + "/" + idGroup);
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

    }

    @Override
    public boolean onCreate() {
        dbHelper = new BbtDatabaseHelper( getContext() );

        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (uriMatcher.match(uri))
        {
        case URI_CASE_MATCHES:
            qb.setTables("bem15_matches");
            // Lists of matches ignore the caller's sortOrder and are always ordered by sid
            // ascending.
            return qb.query(db, projection, selection, selectionArgs,
                    null, null, "sid ASC");
        case URI_CASE_MATCH_SINGLE:
            String matchId = uri.getPathSegments().get(1);
            qb.setTables("bem15_matches");
            // appendWhere adds the id condition, which SQLiteQueryBuilder combines with the
            // caller's selection using AND.
            qb.appendWhere(idClause(matchId));
            return qb.query(db, projection, selection, selectionArgs,
                    null, null, sortOrder);
        case URI_CASE_GROUPS:
            qb.setTables("bem15_groups");
            return qb.query(db, projection, selection, selectionArgs,
                    null, null, sortOrder);

        case URI_CASE_MATCHE:

            // A probe for any match with ende = 0, limited to one row; only its count is used.
            Cursor curMatch = db.query("bem15_matches",
                    new String[] { "_id", "datum" }, "ende = 0" ,
                    null, null, null, "sid ASC, gruppe", "1");

            if(curMatch.getCount() == 1){

                curMatch.close();

                // The probe cursor is closed first. This returns up to four unfinished matches
                // ordered by sid, then gruppe, and the caller must close the result.
                return db.query("bem15_matches",
                        new String[] { "_id", "datum", "zeit", "heim", "ausw", "theim", "tausw", "ende", "ort", "gruppe" }, "ende = ? ",
                        new String[] { "0" }, null, null, "sid ASC, gruppe ASC", "4");
            }

            curMatch.close();
            // No unfinished match is left, so the caller gets null instead of an empty cursor.
            return null;


        default:
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updCount = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            // An update on the list URI changes nothing and returns 0, but observers are still
            // notified below.
            case URI_CASE_MATCHES:
                break;
            case URI_CASE_MATCH_SINGLE:
                // The row id comes from the _id entry in values, not from the URI, and that _id is
                // written back with the other columns. If values has no _id, the clause becomes
                // _id=null and no row is updated.
                String idStringMatch = values.getAsString("_id");
                updCount = db.update("bem15_matches", values, idClause(idStringMatch)
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
                break;
            case URI_CASE_GROUP_SINGLE:
                String idStringGroup = values.getAsString("_id");
                updCount = db.update("bem15_groups", values, idClause(idStringGroup)
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return updCount;
    }

}
