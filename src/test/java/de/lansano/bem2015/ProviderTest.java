/*
 * ContentResolver tests of Bem2015Provider for matches and groups. match() and group() build full
 * rows with fixed filler values, and count() gives the number of rows a URI lists. The tests cover
 * inserting, updating through the single-row URIs, querying one id, deleting by path or by a where
 * clause, the query for unfinished matches, and the URIs each operation rejects. ServiceTest and
 * UpdateTest reuse count().
 */
package de.lansano.bem2015;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    /**
     * The ten quarter-score columns, in home/away pairs; match() fills each with -1.
     */
    static final String[] SCORES = {"theim_1", "tausw_1", "theim_2", "tausw_2", "theim_3", "tausw_3",
            "theim_4", "tausw_4", "theim_5", "tausw_5"};

    /** A match row as DataUpdater writes it; quarter scores unknown. */
    static ContentValues match(int id, String gruppe, String datum, String zeit, String heim, String ausw,
                               int theim, int tausw, int ende) {
        ContentValues cv = new ContentValues();
        cv.put("_id", id);
        // _id and sid are given the same value, so tests can address a row by either.
        cv.put("sid", id);
        // A one-letter group such as "a" is a preliminary-round match; longer codes, such as "4f1"
        // in UpdateTest, are final-round matches.
        cv.put("art", gruppe.length() == 1 ? "vorrunde" : "finalrunde");
        cv.put("gruppe", gruppe);
        cv.put("datum", datum);
        cv.put("zeit", zeit);
        cv.put("ort", "Arena Riga");
        cv.put("heim", heim);
        cv.put("ausw", ausw);
        cv.put("theim", theim);
        cv.put("tausw", tausw);
        for (String score : SCORES)
            cv.put(score, -1);
        cv.put("ot", 0);
        cv.put("penalty", 0);
        cv.put("ende", ende);
        cv.put("updatetime", 0);
        return cv;
    }

    static ContentValues group(int id, String land, int punkte) {
        ContentValues cv = new ContentValues();
        cv.put("_id", id);
        cv.put("art", "vorrunde");
        cv.put("gruppe", "a");
        // pos follows the id, so inserting ids 1..n gives distinct positions.
        cv.put("pos", id);
        cv.put("land", land);
        for (String column : new String[] {"best", "mann_id", "spiele", "sieg", "unent", "verl", "tore", "ggtore", "tdiff"})
            cv.put(column, 0);
        cv.put("punkte", punkte);
        return cv;
    }

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** The number of rows the provider lists under the URI. */
    static int count(Uri uri) {
        // The cursor is closed before returning, so repeated counts don't leave cursors open.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void listsInsertsUpdatesAndDeletesMatchesAndGroups() {
        for (int id = 1; id <= 3; id++)
            resolver.insert(Bem2015Provider.URI_MATCHES, match(id, "a", "5.9.", "12:30", "lva", "ukr", -1, -1, 0));
        resolver.insert(Bem2015Provider.URI_GROUPS, group(1, "lva", 0));
        assertEquals(3, count(Bem2015Provider.URI_MATCHES));

        // The single-row URI is used without an id and without a selection; the test expects
        // exactly one row updated, the row whose _id is in the values.
        assertEquals(1, resolver.update(Bem2015Provider.URI_MATCH_SINGLE, match(2, "a", "5.9.", "12:30", "lva", "ukr", 80, 70, 1), null, null));
        assertEquals(1, resolver.update(Bem2015Provider.URI_GROUP_SINGLE, group(1, "lva", 2), null, null));
        // Appending "/2" selects only row 2, hence the count of 1 with the updated total 80 and
        // the finished flag 1.
        Cursor one = resolver.query(Uri.parse(Bem2015Provider.URI_MATCH_SINGLE + "/2"), new String[] {"theim", "ende"}, null, null, null);
        assertTrue(one.moveToFirst());
        assertEquals(80, one.getInt(0));
        assertEquals(1, one.getInt(1));
        assertEquals(1, one.getCount());
        one.close();
        Cursor groups = resolver.query(Bem2015Provider.URI_GROUPS, new String[] {"punkte"}, null, null, null);
        assertTrue(groups.moveToFirst());
        assertEquals(2, groups.getInt(0));
        groups.close();

        assertEquals(1, resolver.delete(Uri.parse(Bem2015Provider.URI_MATCH_SINGLE + "/2"), null, null));
        assertEquals(2, count(Bem2015Provider.URI_MATCHES));
        // A where clause of "1" is true for every row, so both remaining matches are deleted and 2
        // is returned.
        assertEquals(2, resolver.delete(Bem2015Provider.URI_MATCHES, "1", null));
        assertEquals(1, resolver.delete(Bem2015Provider.URI_GROUPS, "1", null));
        assertEquals(0, count(Bem2015Provider.URI_MATCHES));
    }

    @Test
    public void unfinishedMatchQueryGivesAtMostFourInOrderOrNull() {
        // With no rows, and again with only a finished match, the query gives null rather than an
        // empty cursor.
        assertNull(resolver.query(Bem2015Provider.URI_MATCHE, null, null, null, null));
        resolver.insert(Bem2015Provider.URI_MATCHES, match(1, "a", "5.9.", "12:30", "lva", "ukr", 80, 70, 1));
        assertNull(resolver.query(Bem2015Provider.URI_MATCHE, null, null, null, null));
        // Ids are inserted in descending order, 7 down to 2, so the expected first value of 2
        // shows the result is ordered by its first column and not by insertion. The count of 4
        // shows the result is capped at four of the six rows.
        for (int id = 7; id >= 2; id--)
            resolver.insert(Bem2015Provider.URI_MATCHES, match(id, "a", "5.9.", "12:30", "lva", "ukr", -1, -1, 0));
        Cursor c = resolver.query(Bem2015Provider.URI_MATCHE, null, null, null, null);
        assertEquals(4, c.getCount());
        c.moveToFirst();
        assertEquals(2, c.getInt(0));
        c.close();
    }

    @Test
    public void unknownUriThrows() {
        // A path the provider doesn't know, a delete on a single-group URI, and an insert on a
        // single-match URI must each throw IllegalArgumentException.
        Uri unknown = Uri.parse("content://de.lansano.bem2015.bem2015provider/players");
        try {
            resolver.query(unknown, null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.delete(Bem2015Provider.URI_GROUP_SINGLE, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.insert(Bem2015Provider.URI_MATCH_SINGLE, match(1, "a", "5.9.", "12:30", "lva", "ukr", -1, -1, 0));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
