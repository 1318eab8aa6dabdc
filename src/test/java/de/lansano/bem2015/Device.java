/*
 * Test helpers that set up the Robolectric device and read its screen. network() fakes
 * connectivity, server() starts the results server and publishes its endpoint, and launcher()
 * gives the app's start intent. waitFor() pumps the main looper until a condition holds, because
 * loaders and updates finish on other threads. texts() and its helpers turn a view tree into lines
 * of text, so tests can compare whole rows as strings.
 */
package de.lansano.bem2015;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import resultsserver.ResultsServer;

/** The device's side of the tests and the start: its networks, its launcher and its main loop. */
public final class Device {
    private Device() {
    }

    /** Gives the device a WIFI and a MOBILE network, both connected or both not. */
    public static void network(boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Clearing first drops the shadow's default networks, so only the two added below exist.
        cm.clearAllNetworks();
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE};
        String[] names = {"WIFI", "MOBILE"};
        for (int i = 0; i < types.length; i++) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                    types[i], 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            // newInstance has no parameter for the type name, so it is set by reflection so that
            // WIFI or MOBILE is reported as the network's name.
            ReflectionHelpers.setField(info, "mTypeName", names[i]);
            cm.setNetworkInfo(types[i], info);
        }
    }

    /** Starts the results server's stand-in on a data file and points the app at it. */
    public static ResultsServer server(File data) throws IOException {
        ResultsServer server = new ResultsServer(data);
        // start() returns the endpoint URL, which goes into the bem2015.endpoint property. It must
        // be set before any activity or service runs an update.
        System.setProperty("bem2015.endpoint", server.start());
        return server;
    }

    /** The intent the launcher starts the app with. */
    public static Intent launcher() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Runs the main loop until the condition holds (loaders and updates run on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 20 seconds of wall time, checked after each attempt.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling runs whatever background work has posted to the main looper, such as loader
            // results and toasts. Without it the condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is tested after the idle, so one that is already true returns after a
            // single pass.
            if (condition.call())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            // The short sleep gives the background threads time to post their next result.
            Thread.sleep(10);
        }
    }

    /** The texts a view shows, a list's rows each as one line, fields joined by " | ". */
    public static List<String> texts(View view) {
        List<String> lines = new ArrayList<String>();
        // ListView and TableRow are ViewGroups, so they must be tested before the general
        // ViewGroup branch, or their children would come out as separate lines.
        if (view instanceof ListView) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            // Each row is built from the adapter with no convertView, so every item is listed,
            // including rows that are scrolled off or not yet laid out.
            for (int i = 0; i < adapter.getCount(); i++)
                lines.add(join(adapter.getView(i, null, (ViewGroup) view)));
        } else if (view instanceof TableRow) {
            lines.add(join(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                lines.addAll(texts(((ViewGroup) view).getChildAt(i)));
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            lines.add(((TextView) view).getText().toString());
        }
        return lines;
    }

    private static String join(View row) {
        StringBuilder sb = new StringBuilder();
        collect(row, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), sb);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Empty texts are skipped and the separator goes only between texts, so a row gives
            // e.g. "Frankreich | 71 | : | 66" with no empty fields.
            sb.append(sb.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
    }
}
