/*
 * Hosts a ViewPager of tabs and decides on creation whether to start a background update. The
 * start page is the int extra "g" when the launching intent has extras, and otherwise the saved
 * "tabindex" preference. An update starts when more than UPDATE_INTERVAL seconds have passed since
 * AppUtils.getUpdateTime, or when the user picks the update menu item. It runs only with a
 * connected network; otherwise a dialog is shown. The latest task is kept so onDestroy can cancel
 * it.
 */
package de.lansano.bem2015;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

public class MainActivity extends ActionBarActivity {

    ViewPager pager;

    // Tab Fragments
    GroupAMatchesFragment groupATab;
    GroupBMatchesFragment groupBTab;
    GroupCMatchesFragment groupCTab;
    GroupDMatchesFragment groupDTab;
    MatchesFragment finalRoundTab;
    StandingsFragment standingsTab;
    HistoryFragment historyTab;

    private AsyncTask updateTask;

    private final String tag = getClass().getSimpleName();
    /**
     * Seconds. It is compared with the current epoch time in seconds, so 600 means ten minutes.
     */
    public static int UPDATE_INTERVAL = 600;

    /**
     * Initialize the ViewPager and it's adapters.
     */
    final void setupPager() {
        pager = (ViewPager) findViewById(R.id.ice_pager);
        pager.setAdapter(new MainPagerAdapter(this));
        PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.ice_pager_header);
        pagerTabStrip.setTabIndicatorColor(getResources().getColor(R.color.strip_tabindicator));
        pager.setOnPageChangeListener(new TabChangeListener(this));

        // Any extras at all choose this branch; if "g" is absent, getInt returns 0, the first
        // page.
        if (getIntent().getExtras() != null) {
            pager.setCurrentItem(getIntent().getExtras().getInt("g"));
        } else {
            SharedPreferences prefs = getSharedPreferences("bem15",
                    Context.MODE_PRIVATE);
            int activeTab = prefs.getInt("tabindex", 0);
            pager.setCurrentItem(activeTab, true);
        }
    }

    private void checkForUpdate(boolean finishOnDetect) {
        // The task is created before the network check, so updateTask is replaced even when the
        // new task never runs, and onDestroy cancels whichever task was created last.
        updateTask = new UpdateTask2(this, finishOnDetect);

        if (new NetworkChecker(getApplicationContext()).isNetworkAvailable()) {
            // From Honeycomb on, execute runs tasks one at a time on a serial executor, so the
            // thread pool is named here to let this task run alongside others.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
            } else {
                updateTask.execute(new Void[] {});
            }
        } else {
            new NetworkChecker(getApplication()).showNoConnectionDialog(this);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Loading AsyncTask here, on the main thread, makes its static handler bind to the
            // main looper before any task starts.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {
            // ignored
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        getSupportActionBar().setTitle(R.string.app_name_title);
        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_TITLE);

        setupPager();

        // The result is null when no unfinished match exists and is otherwise closed at once
        // without being read.
        Cursor cursor = getApplicationContext()
                .getContentResolver()
                .query(Bem2015Provider.URI_MATCHE, null, null, null,
                        null);
        if (cursor != null) {
            cursor.close();
        }

        // Example: now 1000 s and last update 300 s gives 700, which is more than 600, so an
        // update starts.
        if ((System.currentTimeMillis() / 1000L) - AppUtils.getUpdateTime(getApplicationContext()) > UPDATE_INTERVAL) {
            checkForUpdate(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (updateTask != null) {
            // cancel(false) does not interrupt a running background step, but it stops
            // onPostExecute from running.
            updateTask.cancel(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_update) {
            checkForUpdate(false);
            // The update starts and the superclass result is returned, so the item still counts as
            // unhandled here.
            return super.onOptionsItemSelected(item);
        } else if (id == R.id.action_credits) {
            // Create an instance of the dialog fragment and show it
            DialogFragment dialog = CreditsDialogFragment.newInstance(1);
            dialog.show(getSupportFragmentManager(), "creditsdialog");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
