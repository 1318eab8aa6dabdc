/*
 * Robolectric tests of MainActivity: the launcher, the tab titles, the history list, the
 * remembered tab, the credits and no-connection dialogs, and the ad padding. Each test builds the
 * activity from Device.launcher(), after a set-up that marks the network as connected and records
 * an update time. No results server is started here. page() selects a tab and waits for its
 * fragment's view, which the tests then read by view id.
 */
package de.lansano.bem2015;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void updatedJustNow() {
        Device.network(true);
        // The update time is recorded before every launch, so each test starts from data marked as
        // updated just now.
        AppUtils.setUpdateTime(app);
    }

    private static View page(ViewPager pager, int tab) throws Exception {
        pager.setCurrentItem(tab, false);
        // instantiateItem returns the fragment the adapter already holds for that tab; its view is
        // created asynchronously, hence the wait.
        final Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        Device.waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    @Test
    public void launcherOpensSevenTabsAndExtraPicksHistory() throws Exception {
        // Extra "g" set to 6 must open on index 6, the last of the seven titles.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, Device.launcher().putExtra("g", 6)).setup().get();
        assertEquals("Basketball-EM 2015", activity.getSupportActionBar().getTitle());
        String[] titles = {"Tabellen", "Gruppe A", "Gruppe B", "Gruppe C", "Gruppe D", "Finalrunde", "Historie"};
        assertEquals(titles.length, activity.pager.getAdapter().getCount());
        for (int tab = 0; tab < titles.length; tab++)
            assertEquals(titles[tab], activity.pager.getAdapter().getPageTitle(tab));
        assertEquals(6, activity.pager.getCurrentItem());

        ListView history = (ListView) page(activity.pager, 6).findViewById(R.id.lvHost);
        List<String> rows = Device.texts(history);
        assertEquals(11, rows.size());
        // Row 0's view also carries the column headings, so its text starts with them before the
        // first year.
        assertEquals("Jahr | Gastgeber | Gold | Silber | Bronze | 2013 | Slowenien | Frankreich | Litauen | Spanien", rows.get(0));
        assertEquals("2011 | Litauen | Spanien | Frankreich | Russland", rows.get(1));
        // Row 1 is built directly to read its drawables: the gold and bronze cells have medal
        // backgrounds, and the gold winner has a flag as its left compound drawable (index 0).
        View row = history.getAdapter().getView(1, null, history);
        assertEquals(R.drawable.stats_gold, shadowOf(row.findViewById(R.id.tvFirst).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.stats_bronze, shadowOf(row.findViewById(R.id.tvThird).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.esp, shadowOf(((TextView) row.findViewById(R.id.tvFirst)).getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void changedTabIsRememberedForTheNextStart() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, Device.launcher()).setup();
        assertEquals(0, first.get().pager.getCurrentItem());
        first.get().pager.setCurrentItem(3);
        // The first activity is fully torn down before the second launch. Robolectric keeps the
        // app's storage within one test, so the second activity sees the tab the first one stored.
        first.pause().stop().destroy();
        assertEquals(3, Robolectric.buildActivity(MainActivity.class, Device.launcher()).setup().get().pager.getCurrentItem());
    }

    @Test
    public void creditsMenuItemShowsTheCreditsDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, Device.launcher()).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_credits);
        // Showing and dismissing the dialog are posted to the main looper, so it is idled before
        // each check.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Credits", shadowOf(dialog).getTitle());
        assertTrue(((TextView) shadowOf(dialog).getView()).getText().toString().startsWith("Basketball-EM 2015"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateWithoutNetworkShowsTheNoConnectionDialog() {
        Device.network(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, Device.launcher()).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_update);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.conn_dialog_info), shadowOf(dialog).getTitle());
        assertEquals(app.getString(R.string.error_noconnection), shadowOf(dialog).getMessage());
        // Both back-key events are consumed, yet the dialog stays open: back does not close it,
        // and only the neutral button does.
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadedAdPadsEveryKindOfTabAndFailureOrPauseHidesIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, Device.launcher()).setup();
        // The expected bottom padding equals the ad dimension, so content is not covered by a
        // loaded ad.
        int adHeight = app.getResources().getDimensionPixelSize(R.dimen.add_s);
        // Tab 0 hosts a scroll view and tabs 1, 5 and 6 host lists; the two arrays pair each tab
        // with its host id.
        int[] tabs = {0, 1, 5, 6};
        int[] hosts = {R.id.svHost, R.id.lvHost, R.id.lvHost, R.id.lvHost};
        for (int i = 0; i < tabs.length; i++) {
            View page = page(controller.get().pager, tabs[i]);
            View host = page.findViewById(hosts[i]);
            AdView ad = (AdView) page.findViewById(R.id.adViewMatches);
            // Idling lets the ad's load callback run before the padding is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("tab " + tabs[i], adHeight, host.getPaddingBottom());
            assertEquals(View.VISIBLE, ad.getVisibility());
            // Any load failure must remove the padding and hide the ad; a later load shows it
            // again.
            ad.getAdListener().onAdFailedToLoad(3);
            assertEquals(0, host.getPaddingBottom());
            assertEquals(View.GONE, ad.getVisibility());
            ad.getAdListener().onAdLoaded();
            assertEquals(View.VISIBLE, ad.getVisibility());
        }
        View page = page(controller.get().pager, 6);
        // Pausing must hide the ad and drop the padding on the page that is currently shown.
        controller.pause();
        assertEquals(0, page.findViewById(R.id.lvHost).getPaddingBottom());
        assertEquals(View.GONE, page.findViewById(R.id.adViewMatches).getVisibility());
    }
}
