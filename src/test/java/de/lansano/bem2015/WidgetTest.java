/*
 * Checks the home-screen widget of FWMWidgetProvider under Robolectric. Each test inserts match
 * rows through the application's content resolver, creates a widget instance with layout
 * widget_fwm, and reads the view Robolectric built for it. Views are found by name through
 * AppUtils.getIdByName, so a numbered row can be addressed as "llWidgetMatch" plus its index. The
 * first test checks row texts, visibility, colour, flag and the intents that clicks start; the
 * second checks that rows stay hidden when no match qualifies.
 */
package de.lansano.bem2015;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWidgetHost.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    /**
     * Default zone from before the test, kept so restore() can put it back.
     */
    private TimeZone zone;

    @Before
    public void berlin() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
    }

    @After
    public void restore() {
        // The default zone is JVM-wide, so without this step later tests in the same run would
        // inherit Berlin.
        TimeZone.setDefault(zone);
    }

    private View widget() {
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget gives the provider class a new widget id with this layout, and getViewFor
        // returns the view for that id, so call this only after the rows are inserted.
        return host.getViewFor(host.createWidget(FWMWidgetProvider.class, R.layout.widget_fwm));
    }

    private String text(View widget, String name) {
        // Throws ClassCastException if the named view is not a TextView.
        return ((TextView) widget.findViewById(AppUtils.getIdByName(name, app))).getText().toString();
    }

    private int visibility(View widget, String name) {
        return widget.findViewById(AppUtils.getIdByName(name, app)).getVisibility();
    }

    @Test
    public void showsFourUnfinishedMatchesWithOneHeaderPerDateAndTheirIntents() {
        // This match is inserted with final argument 1, and the assertions expect it to be left
        // out. The four rows then show the next four matches, and the sixth match, on a later day,
        // does not fit.
        resolver.insert(Bem2015Provider.URI_MATCHES, ProviderTest.match(1, "a", "5.9.", "12:30", "lva", "ukr", 80, 70, 1));
        resolver.insert(Bem2015Provider.URI_MATCHES, ProviderTest.match(2, "b", "5.9.", "16:00", "ger", "isl", 40, 35, 0));
        resolver.insert(Bem2015Provider.URI_MATCHES, ProviderTest.match(3, "d", "5.9.", "18:00", "ltu", "bel", -1, -1, 0));
        resolver.insert(Bem2015Provider.URI_MATCHES, ProviderTest.match(61, "8f1", "12.9.", "12:00", "a_1", "b_4", -1, -1, 0));
        resolver.insert(Bem2015Provider.URI_MATCHES, ProviderTest.match(62, "8f2", "12.9.", "14:45", "b_2", "a_3", -1, -1, 0));
        resolver.insert(Bem2015Provider.URI_MATCHES, ProviderTest.match(63, "8f3", "13.9.", "14:45", "b_1", "a_4", -1, -1, 0));

        View widget = widget();
        assertEquals(View.VISIBLE, visibility(widget, "llWidgetMatch4"));
        // A date header shows only on the first row of each day; rows 2 and 4 share their
        // predecessor's day and keep their space as INVISIBLE, not GONE.
        assertEquals("Saturday, 5.September", text(widget, "tvWidgetDateMatch1"));
        assertEquals(View.INVISIBLE, visibility(widget, "tvWidgetDateMatch2"));
        assertEquals(View.VISIBLE, visibility(widget, "tvWidgetDateMatch3"));
        assertEquals("Saturday, 12.September", text(widget, "tvWidgetDateMatch3"));
        assertEquals(View.INVISIBLE, visibility(widget, "tvWidgetDateMatch4"));
        // The first row is match 2, inserted with 16:00 but expected as 18:00 under the Berlin
        // default zone.
        assertEquals("18:00", text(widget, "tvWidgetTimeMatch1"));
        assertEquals("GER", text(widget, "tvWidgetHeimMatch1"));
        assertEquals("40:35", text(widget, "tvWidgetResultMatch1"));
        // Match 2 has a score and final argument 0, and its result is drawn in the match_current
        // colour.
        assertEquals(app.getResources().getColor(R.color.match_current),
                ((TextView) widget.findViewById(AppUtils.getIdByName("tvWidgetResultMatch1", app))).getCurrentTextColor());
        // Match 3 was inserted with -1 for both scores, which shows as the placeholder " -:- ".
        assertEquals(" -:- ", text(widget, "tvWidgetResultMatch2"));
        // Group codes are reformatted: "b" shows as "B", and row 4's "8f2" as "1/8".
        assertEquals("B", text(widget, "tvWidgetGroupMatch1"));
        assertEquals("1/8", text(widget, "tvWidgetGroupMatch4"));
        // The home flag is the drawable resource DrawableIds.ger for team code "ger".
        assertEquals(DrawableIds.ger, shadowOf(((android.widget.ImageView) widget.findViewById(AppUtils.getIdByName("ivWidgetHeimMatch1", app))).getDrawable()).getCreatedFromResId());

        widget.findViewById(R.id.llWidgetHeader).performClick();
        // getNextStartedActivity takes intents off Robolectric's queue in order, so each click is
        // checked right after it is made.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The header opens MainActivity without a "g" extra, while the row clicks below carry one
        // per row.
        assertFalse(main.hasExtra("g"));
        widget.findViewById(AppUtils.getIdByName("llWidgetMatch1", app)).performClick();
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("g", 0));
        widget.findViewById(AppUtils.getIdByName("llWidgetMatch3", app)).performClick();
        assertEquals(5, shadowOf(app).getNextStartedActivity().getIntExtra("g", 0));
        widget.findViewById(R.id.cmdWidgetFooter).performClick();
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void hidesEveryRowWithoutUnfinishedMatch() {
        // The only match has final argument 1, the value left out above, so no row has a match to
        // show.
        resolver.insert(Bem2015Provider.URI_MATCHES, ProviderTest.match(1, "a", "5.9.", "12:30", "lva", "ukr", 80, 70, 1));
        View widget = widget();
        // Empty rows are removed with GONE, unlike the INVISIBLE date headers.
        for (int n = 1; n <= 4; n++)
            assertEquals(View.GONE, visibility(widget, "llWidgetMatch" + n));
    }
}
