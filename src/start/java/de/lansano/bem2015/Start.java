/*
 * Runs the whole app once on the Robolectric device and prints what it shows. A local results
 * server is started on the data file, then the launcher intent builds MainActivity, the start-up
 * update is awaited through its toast, and each pager tab is selected in turn and its texts
 * printed. The server is stopped in the finally block even when a step fails or times out.
 */
package de.lansano.bem2015;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import resultsserver.ResultsServer;

/**
 * The start: Robolectric plays the device. The results server's stand-in serves the data file
 * named by -Dbem2015.data (default stubs/results-data.csv) and the app is pointed at it, then the
 * launcher starts MainActivity, the start-up update runs, and every tab's texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The server must be running, and its endpoint property set, before the activity is built,
        // because the start-up update begins during setup.
        ResultsServer server = Device.server(new File(System.getProperty("bem2015.data", "stubs/results-data.csv")));
        try {
            // the device's leak warnings (the app keeps its database open) would bury the texts
            dalvik.system.CloseGuard.setEnabled(false);
            Device.network(true);
            final MainActivity activity = Robolectric.buildActivity(MainActivity.class, Device.launcher()).setup().get();
            // The first toast marks the end of the start-up update, so printing it shows whether
            // that update succeeded.
            Device.waitFor(() -> ShadowToast.getLatestToast() != null);
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
            final ViewPager pager = activity.pager;
            for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
                pager.setCurrentItem(tab, false);
                // instantiateItem hands back the fragment the adapter already holds for that
                // position, so its view can be read once it exists.
                final Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
                // Pages bind their data asynchronously, so a view can exist before it shows any
                // text; waiting for a non-empty text list keeps an empty tab from being printed.
                Device.waitFor(() -> page.getView() != null && !Device.texts(page.getView()).isEmpty());
                System.out.println();
                System.out.println("== Tab " + tab + ": " + pager.getAdapter().getPageTitle(tab) + " ==");
                for (String line : Device.texts(page.getView()))
                    System.out.println(line);
            }
        } finally {
            server.stop();
        }
    }
}
