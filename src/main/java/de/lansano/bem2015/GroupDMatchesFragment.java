/*
 * Shows the match rows whose art is "vorrunde" and gruppe is "d", sorted by sid, with a banner ad
 * under the list. onCreateView builds the list and its adapter. onViewCreated then starts loader
 * 0, whose CursorLoader queries Bem2015Provider.URI_MATCHES and passes each finished cursor to the
 * adapter. onResume restarts that loader, so every return to the screen runs the query again, and
 * refresh lets other code do the same. GroupDAdListener reads the package-visible adView and
 * listView to show the ad or hide it.
 */
package de.lansano.bem2015;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GroupDMatchesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public MatchCursorAdapter adapter;
    private Context context;
    /**
     * These are shared with GroupDAdListener. They are set in onCreateView and onViewCreated, so
     * they are null until the view exists.
     */
    AdView adView;
    AdRequest adRequest;
    AdListener adListener;
    ListView listView;
    private final String tag = getClass().getSimpleName();
    /**
     * This is constant false, so the ad checks depend only on null tests and the network state.
     */
    private final boolean adsDisabled = false;

    public GroupDMatchesFragment() {
    }

    public static GroupDMatchesFragment newInstance() {
        final GroupDMatchesFragment f = new GroupDMatchesFragment();
        return f;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // Only these columns reach the adapter through the cursor.
        final String[] projection = {"_id", "art", "sid", "gruppe", "datum", "zeit", "ort", "heim", "ausw",
                "theim", "tausw", "theim_1", "tausw_1", "theim_2", "tausw_2", "theim_3", "tausw_3", "theim_4",
                "tausw_4", "theim_5", "tausw_5", "ot", "penalty", "ende"};

        // Each ? is bound in order from selectionArgs, giving art = "vorrunde" AND gruppe = "d".
        // The values are passed as arguments and are not pasted into the SQL.
        final String selection = "art = ? AND gruppe = ? ";
        final String[] selectionArgs = {"vorrunde",
                "d"
        };

        // CursorLoader runs the provider query off the main thread, orders by sid ascending and
        // hands the result to onLoadFinished.
        return new CursorLoader(
                getActivity().getApplicationContext(),
                Bem2015Provider.URI_MATCHES,
                projection,
                selection,
                selectionArgs, "sid"
        );
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The application context, not the activity, is used for the adapter.
        context = getActivity().getApplicationContext();

        final View ret = inflater.inflate(R.layout.fragment_matches, container, false);
        listView = (ListView) ret.findViewById(R.id.lvHost);
        // The adapter must exist here because onViewCreated runs next and starts the loader whose
        // callbacks use it.
        adapter = new MatchCursorAdapter(context);
        listView.setAdapter(adapter);

        return ret;
    }

    /**
     * Logs at error level, then runs the query again. The isAdded check skips the restart while no
     * activity is attached.
     */
    public void refresh() {
        Log.e(tag, "onUpdate");
        if (isAdded())
            getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        // Removes the cursor from the adapter before the loader closes it, so the list never reads
        // a closed cursor.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        // The loader owns the cursors it delivers, so the old one is not closed here.
        adapter.swapCursor(cursor);
    }

    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Creates loader 0, or reconnects to the existing loader and gets its last cursor again.
        getLoaderManager().initLoader(0, null, this);

        // google ads
        adView = (AdView) v.findViewById(R.id.adViewMatches);
        adRequest = new AdRequest.Builder().build();
        final RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The listener holds this fragment and changes its listView and adView directly.
        adListener = new GroupDAdListener(this);
        adView.setAdListener(adListener);
        // A request is sent only when a network is available. Without one the listener is never
        // called, so padding and visibility stay as they are.
        if (!adsDisabled && adView != null && adRequest != null) {
            final NetworkChecker nc = new NetworkChecker(getActivity().getApplicationContext());
            if (nc.isNetworkAvailable())
                adView.loadAd(adRequest);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The restart drops the old result and queries again, so rows changed while the fragment
        // was paused show up.
        getLoaderManager().restartLoader(0, null, this);

        adView.resume();
        // The listener is set again and a fresh ad is requested on each resume. Only a successful
        // load makes the ad visible again after onPause hid it.
        if (!adsDisabled && adView != null) {
            adView.setAdListener(adListener);
            if (adView != null && adRequest != null) {
                final NetworkChecker nc = new NetworkChecker(getActivity().getApplicationContext());
                if (nc.isNetworkAvailable())
                    adView.loadAd(adRequest);
            }
        }
    }

    @Override
    public void onPause() {
        // Pauses the ad, hides it and removes the list padding. Both come back only when a later
        // onAdLoaded fires.
        adView.pause();
        if (listView != null)
            listView.setPadding(0, 0, 0, 0);
        if (adView != null)
            adView.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The ad is destroyed before the view hierarchy goes away. The field still points to the
        // destroyed view until onViewCreated sets a new one.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

}
