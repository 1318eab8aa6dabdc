/*
 * End-to-end update tests against the local results server. Before each test the shipped data file
 * is rewritten with group A's first matchday as the only results in group A, the server is started
 * on it, and MainActivity's start-up update is awaited. Tests then rewrite the file, trigger the
 * menu update, and read either the provider rows through match() and count() or the screen texts
 * through tab(). The default time zone is pinned in set-up and restored in stop(), because the
 * displayed times depend on it.
 */
package de.lansano.bem2015;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.TimeZone;

import resultsserver.ResultsServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /** Group A's first matchday; the rest of group A is not played yet. */
    static final String[] PLAYED = {
            "1;1;vorrunde;a;5.9.;12:30;Arena Montpellier;fra;bih;71;66;20;18;17;16;14;12;20;20;-1;-1;0;0;1",
            "2;2;vorrunde;a;5.9.;15:15;Arena Montpellier;isr;fin;70;75;15;20;20;20;15;15;20;20;-1;-1;0;0;1",
            "3;3;vorrunde;a;5.9.;18:00;Arena Montpellier;pol;rus;90;70;25;20;20;20;25;15;20;15;-1;-1;0;0;1"};

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The served data file lives in the temp directory and is rebuilt from the shipped file by
     * write(), so the shipped file itself is only ever read.
     */
    private final File data = new File(System.getProperty("java.io.tmpdir"), "bem2015-test-data.csv");
    private TimeZone zone;
    private ResultsServer server;
    private MainActivity activity;

    /** The shipped data file with group A's matches unplayed but for the given lines. */
    private void write(String... lines) throws IOException {
        List<String> rows = Files.readAllLines(new File("stubs/results-data.csv").toPath(), StandardCharsets.UTF_8);
        for (int id = 1; id <= 15; id++) {
            String[] f = rows.get(id).split(";");
            // Fields 9 to 20 hold the two totals and the ten quarter scores; the PLAYED lines
            // carry 71;66 and then the quarter pairs there.
            for (int k = 9; k <= 20; k++)
                f[k] = "-1";
            // Field 23 is the finished flag, 1 in every PLAYED line and reset to 0 here.
            f[23] = "0";
            rows.set(id, String.join(";", f));
        }
        for (String line : lines)
            rows.set(Integer.parseInt(line.split(";")[0]), line);
        Files.write(data.toPath(), rows, StandardCharsets.UTF_8);
        // The modification time is moved 5 seconds into the future, so the file counts as newer
        // than the last update. unchangedDataSinceLast… shows the server goes by this time.
        data.setLastModified(System.currentTimeMillis() + 5000);
    }

    @Before
    public void startWithServer() throws Exception {
        zone = TimeZone.getDefault();
        // With Berlin pinned, the data's 12:30 kick-off is expected as 14:30 on the group tab.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        Device.network(true);
        write(PLAYED);
        server = Device.server(data);
        activity = Robolectric.buildActivity(MainActivity.class, Device.launcher()).setup().get();
        // Exactly one toast, the start-up update's, is expected before any test runs; update()
        // counts from there.
        Device.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(app.getString(R.string.update_succesful), ShadowToast.getTextOfLatestToast());
    }

    @After
    public void stop() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    private List<String> tab(int tab, String expectedInFirstLine) throws Exception {
        activity.pager.setCurrentItem(tab, false);
        final Fragment page = (Fragment) activity.pager.getAdapter().instantiateItem(activity.pager, tab);
        // Waiting on a text that only the fresh data contains, and not just for a view, keeps a
        // tab's content from before an update from being returned.
        Device.waitFor(() -> page.getView() != null && Device.texts(page.getView()).toString().contains(expectedInFirstLine));
        return Device.texts(page.getView());
    }

    private String update() throws Exception {
        // Counting toasts tells a new result apart from the earlier toast, which carries the same
        // success text.
        int toasts = ShadowToast.shownToastCount();
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_update);
        Device.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    private String match(int id) {
        Cursor c = app.getContentResolver().query(Bem2015Provider.URI_MATCHES, new String[] {"heim", "theim", "tausw", "ende"},
                "_id = ?", new String[] {"" + id}, null);
        c.moveToFirst();
        // Gives e.g. "fra 71:66 1" for match 1 after set-up: home team, the two totals and the
        // finished flag.
        String row = c.getString(0) + " " + c.getInt(1) + ":" + c.getInt(2) + " " + c.getInt(3);
        c.close();
        return row;
    }

    @Test
    public void startUpdateReplacesAllRowsAndStoresTheTimes() {
        assertEquals(79, ProviderTest.count(Bem2015Provider.URI_MATCHES));
        assertEquals(24, ProviderTest.count(Bem2015Provider.URI_GROUPS));
        long now = System.currentTimeMillis() / 1000;
        // Both stored times are in seconds, hence the division by 1000; the 10-second margin
        // covers the time the start-up run took.
        assertTrue(Math.abs(AppUtils.getLastUpdate(app) - now) < 10);
        assertTrue(Math.abs(AppUtils.getUpdateTime(app) - now) < 10);
    }

    @Test
    public void standingsTabShowsTheComputedTables() throws Exception {
        List<String> lines = tab(0, "Polen");
        assertEquals("Gruppe A", lines.get(0));
        assertEquals("# | Nation | Sp | S | N | Körbe | Pkt", lines.get(1));
        // In the expected table a win gives 2 points and a loss 1. Poland at 90:70 leads, and
        // Finland at 75:70 comes before France at 71:66, although both have a difference of +5.
        assertEquals("1 | Polen | 1 | 1 | 0 | 90 | : | 70 | 2", lines.get(2));
        assertEquals("2 | Finnland | 1 | 1 | 0 | 75 | : | 70 | 2", lines.get(3));
        assertEquals("3 | Frankreich | 1 | 1 | 0 | 71 | : | 66 | 2", lines.get(4));
        assertEquals("4 | Israel | 1 | 0 | 1 | 70 | : | 75 | 1", lines.get(5));
        assertEquals("5 | Bosnien und Herzegowina | 1 | 0 | 1 | 66 | : | 71 | 1", lines.get(6));
        assertEquals("6 | Russland | 1 | 0 | 1 | 70 | : | 90 | 1", lines.get(7));
        assertEquals("Gruppe B", lines.get(8));
        assertEquals(32, lines.size());
    }

    @Test
    public void groupTabShowsMatchdaysDatesLocalTimesAndScores() throws Exception {
        List<String> rows = tab(1, "Frankreich");
        assertEquals(15, rows.size());
        // A matchday's first row carries its heading and date; later rows of the same day, like
        // row 1, start at the time. The quarter pairs come from fields 11 to 18, e.g. 20:18 then
        // 17:16.
        assertEquals("Vorrunde - Spieltag 1 | Saturday, 5.September | 14:30 |  Montpellier | Frankreich | 71 | : | 66"
                + " | Bosnien und Herzegowina | (20:18)(17:16)(14:12)(20:20)", rows.get(0));
        assertEquals("17:15 |  Montpellier | Israel | 70 | : | 75 | Finnland | (15:20)(20:20)(15:15)(20:20)", rows.get(1));
        // Matchday 2 was left unplayed by write(), so its -1 scores are expected as "-".
        assertTrue(rows.get(3).startsWith("Vorrunde - Spieltag 2 | Sunday, 6.September | 14:30 |  Montpellier | Frankreich | - | : | - "));
    }

    @Test
    public void finalRoundTabShowsStagesAndPlaceholderTeams() throws Exception {
        List<String> rows = tab(5, "Achtelfinale");
        assertEquals(19, rows.size());
        // Unplayed final-round rows show "(-:-)" for each quarter and placeholder names such as
        // "1. Gruppe A" or "Sieger" where the teams are not yet known.
        assertEquals("Achtelfinale | Saturday, 12.September | 14:00 | 1/8 |  Lille | 1. Gruppe A | - | : | - | 4. Gruppe B"
                + " | (-:-)(-:-)(-:-)(-:-)", rows.get(0));
        assertEquals("Viertelfinale | Tuesday, 15.September | --:-- | 1/4 |  Lille | Sieger | - | : | - | Sieger"
                + " | (-:-)(-:-)(-:-)(-:-)", rows.get(8));
        assertTrue(rows.get(12).startsWith("Platzierung 5-8 | --:-- | 5-8 |  Lille | Verlierer"));
        assertTrue(rows.get(14).startsWith("Halbfinale | Friday, 18.September"));
        assertTrue(rows.get(17).startsWith("Platz 3 | --:-- | 3 |  Lille | Verlierer"));
        assertTrue(rows.get(18).startsWith("Finale | Sunday, 20.September | --:-- | 1 |  Lille | Sieger"));

        // A quarter-final with real teams, bound into the reused view of a placeholder row, shows no stale icon.
        write(PLAYED[0], PLAYED[1], PLAYED[2], "69;69;finalrunde;4f1;15.9.;:;Stade Lille;ger;esp;-1;-1;-1;-1;-1;-1;-1;-1;-1;-1;-1;-1;0;0;0");
        assertEquals(app.getString(R.string.update_succesful), update());
        tab(5, "Deutschland");
        ListView list = (ListView) ((Fragment) activity.pager.getAdapter().instantiateItem(activity.pager, 5)).getView().findViewById(R.id.lvHost);
        // Row 9 is built first and passed to row 8 as its convertView, so row 8 is bound into a
        // view that already showed another row.
        View reused = list.getAdapter().getView(8, list.getAdapter().getView(9, null, list), list);
        assertEquals("Deutschland", ((TextView) reused.findViewById(R.id.tvHome)).getText().toString());
        // new Drawable[4] is four nulls: no left, top, right or bottom icon may remain on either
        // team cell.
        assertArrayEquals(new Drawable[4], ((TextView) reused.findViewById(R.id.tvHome)).getCompoundDrawables());
        assertArrayEquals(new Drawable[4], ((TextView) reused.findViewById(R.id.tvAway)).getCompoundDrawables());
    }

    @Test
    public void menuUpdateShowsAChangedScoreAndTable() throws Exception {
        tab(1, "Frankreich | 71 | : | 66");
        // France's total goes from 71 to 81 and its first quarter from 20 to 30; both the group
        // tab and the table must show it.
        write(PLAYED[0].replace(";71;66;20;18;", ";81;66;30;18;"), PLAYED[1], PLAYED[2]);
        assertEquals(app.getString(R.string.update_succesful), update());
        assertTrue(tab(1, "Frankreich | 81 | : | 66").get(0).contains("(30:18)"));
        assertEquals("2 | Frankreich | 1 | 1 | 0 | 81 | : | 66 | 2", tab(0, "| 81 |").get(3));
    }

    @Test
    public void anotherCountUpdatesEachRowById() throws Exception {
        String header = Files.readAllLines(new File("stubs/results-data.csv").toPath()).get(0);
        // The new file holds only the header and match 1 at 61:66. Counts staying 79 and 24, and
        // match 2 keeping 70:75, show that each row sent is updated by its id while every other
        // row stays.
        Files.write(data.toPath(), (header + "\n" + PLAYED[0].replace(";71;66;", ";61;66;") + "\n").getBytes(StandardCharsets.UTF_8));
        // Files.write set the modification time to now; moving it 10 seconds ahead keeps it later
        // than the last update stored at start-up.
        data.setLastModified(System.currentTimeMillis() + 10000);
        assertEquals(app.getString(R.string.update_succesful), update());
        assertEquals(79, ProviderTest.count(Bem2015Provider.URI_MATCHES));
        assertEquals(24, ProviderTest.count(Bem2015Provider.URI_GROUPS));
        assertEquals("fra 61:66 1", match(1));
        assertEquals("isr 70:75 1", match(2));
        List<String> table = tab(0, "Bosnien");
        assertEquals("1 | Bosnien und Herzegowina | 1 | 1 | 0 | 66 | : | 61 | 2", table.get(2));
        assertEquals("2 | Frankreich | 1 | 0 | 1 | 61 | : | 66 | 1", table.get(3));
        assertEquals("3 | Frankreich | 1 | 1 | 0 | 71 | : | 66 | 2", table.get(4));
    }

    @Test
    public void unchangedDataSinceLastGivesEmptyArraysAndKeepsTheRows() throws Exception {
        write(PLAYED[0].replace(";71;66;", ";99;66;"), PLAYED[1], PLAYED[2]);
        // lastUpdate is in seconds. Five seconds before it, times 1000 for milliseconds, makes the
        // file look unchanged, so the 99:66 never reaches the database and match 1 stays 71:66.
        data.setLastModified((AppUtils.getLastUpdate(app) - 5) * 1000);
        assertEquals(app.getString(R.string.update_succesful), update());
        assertEquals(79, ProviderTest.count(Bem2015Provider.URI_MATCHES));
        assertEquals("fra 71:66 1", match(1));
    }

    @Test
    public void malformedAnswersChangeNothingAndToastFailure() throws Exception {
        long last = AppUtils.getLastUpdate(app);
        // The full answer built for the served file is the base for the last two broken variants.
        String full = new ResultsServer(data).answer("0");
        // The variants in order: an empty body, text without a separator, an answer whose matches
        // part is not valid JSON, a last match whose finished flag is not a number, and an answer
        // where the last entry before a closing bracket has lost its punkte field.
        for (String answer : new String[] {"", "no separator here", "1442000000trenner{\"matches\":[}trenner{\"table\":[]}",
                full.replace("\"ende\":\"0\"}]", "\"ende\":\"x\"}]"), full.replaceFirst(",\"punkte\":\"\\d+\"}]", "}]")}) {
            HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            bad.createContext("/", exchange -> {
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                // In the JDK's HttpServer a length of 0 would mean a chunked body, so an empty
                // answer is sent with -1 for no body.
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            bad.start();
            // The property now points at this broken server for one round; the results server from
            // set-up keeps running but is no longer asked.
            System.setProperty("bem2015.endpoint", "http://127.0.0.1:" + bad.getAddress().getPort() + "/");
            try {
                // The answer is the assertion message, so a failure names the variant that slipped
                // through.
                assertEquals(answer, app.getString(R.string.update_failed), update());
            } finally {
                bad.stop(0);
            }
            assertEquals(79, ProviderTest.count(Bem2015Provider.URI_MATCHES));
            assertEquals(24, ProviderTest.count(Bem2015Provider.URI_GROUPS));
            assertEquals("fra 71:66 1", match(1));
            // A failed update also leaves the stored last-update time unchanged.
            assertEquals(last, AppUtils.getLastUpdate(app));
        }
    }
}
