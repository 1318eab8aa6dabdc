/*
 * Lists one kind of match from the content provider and manages a banner ad below the list. A
 * CursorLoader with id 0 queries the matches URI and hands each cursor to MatchCursorAdapter.
 * update() and onResume() restart that loader so fresh rows appear after an update or on return to
 * the fragment. onViewCreated wires MatchesAdListener, which uses the package-private listView and
 * adView fields to pad the list and show the banner once an ad loads; onPause hides the banner
 * again, and onDestroyView destroys the ad view.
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

/**
 * Lists the "finalrunde" matches in a ListView with an ad banner below it. Loader id 0 is used in
 * every call on this.getLoaderManager().
 */
public class MatchesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

	public static MatchesFragment newInstance() {
		final MatchesFragment fragment = new MatchesFragment();
		return fragment;
	}

	public MatchCursorAdapter adapter;
	private Context context;
	private final String tag = getClass().getSimpleName();
	private final boolean flag = false;

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Columns read by MatchCursorAdapter; _id must be included because CursorAdapter requires
		// that column.
		final String[] projection = { "_id", "art", "sid", "gruppe", "datum", "zeit", "ort", "heim", "ausw",
				"theim", "tausw", "theim_1", "tausw_1", "theim_2", "tausw_2", "theim_3", "tausw_3", "theim_4",
				"tausw_4", "theim_5", "tausw_5", "ot", "penalty", "ende" };

		final String selection = "art = ?";
		final String[] selectionArgs = { "finalrunde" };

		// Rows come back sorted by _id in ascending order.
		final CursorLoader curLoader = new CursorLoader(this.getActivity().getApplicationContext(),
				Bem2015Provider.URI_MATCHES, projection, selection, selectionArgs, "_id");
		return curLoader;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.context = this.getActivity().getApplicationContext();
		final View fragView = inflater.inflate(R.layout.fragment_matches, container, false);

		this.listView = (ListView) fragView.findViewById(R.id.lvHost);
		// The adapter starts with no cursor; onLoadFinished fills it in.
		this.adapter = new MatchCursorAdapter(this.context);
		this.listView.setAdapter(this.adapter);
		return fragView;
	}

	/**
	 * UpdateTask2 calls this after a successful update. It does nothing unless this.isAdded() returns
	 * true.
	 */
	public void update() {
		Log.e(this.tag, "onUpdate");
		if (this.isAdded())
			this.getLoaderManager().restartLoader(0, null, this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Passing null drops the adapter's reference to the old cursor, which the loader is about
		// to close.
		this.adapter.swapCursor(null);
	}

	public void showCursor(Loader<Cursor> loader, Cursor cursor) {
		// Unlike changeCursor, swapCursor does not close the previous cursor and leaves that to
		// the loader that owns it.
		this.adapter.swapCursor(cursor);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		this.showCursor(loader, cursor);
	}

	/**
	 * These fields are package-private because MatchesAdListener changes banner visibility and
	 * list padding through them.
	 */
	AdView adView;
	AdListener adListener;
	AdRequest adRequest;
	ListView listView;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loader id 0 must stay the same as the id used in update() and onResume().
		this.getLoaderManager().initLoader(0, null, this);

		this.adView = (AdView) view.findViewById(R.id.adViewMatches);
		this.adRequest = new AdRequest.Builder().build();
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		this.adListener = new MatchesAdListener(this);
		this.adView.setAdListener(this.adListener);

		// An ad is requested only when NetworkChecker reports a connection; otherwise no request
		// is made, and the listener gets no callback.
		if (this.adView != null &&  this.adRequest != null && new NetworkChecker(this.getActivity().getApplicationContext())
				.isNetworkAvailable())
			this.adView.loadAd(this.adRequest);
	}

	// Restarts the loader and requests the ad banner again
	@Override
	public void onResume() {
		super.onResume();
		// Restarting rather than initialising reruns the query on every resume, even when no
		// update ran.
		this.getLoaderManager().restartLoader(0, null, this);
		this.adView.resume();

		if (this.adView != null) {

			// The ad is requested again on each resume. Because onPause hid the banner, it
			// reappears only when MatchesAdListener.onAdLoaded runs.
			this.adView.setAdListener(this.adListener);
			if (this.adView != null && this.adRequest != null && new NetworkChecker(this.getActivity().getApplicationContext()).isNetworkAvailable())
				this.adView.loadAd(this.adRequest);
		}
	}

	// Hides the ad banner and removes the space reserved for it
	@Override
	public void onPause() {
		// Pausing the ad view stops its background work while the fragment is not in the
		// foreground.
		this.adView.pause();

		if (this.listView != null)
			this.listView.setPadding(0, 0, 0, 0);
		if (this.adView != null)
			this.adView.setVisibility(View.GONE);
		// super.onPause() runs last, after the list padding and banner visibility have been reset.
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// The ad view is destroyed before super.onDestroyView(), while the view hierarchy still
		// exists.
		if (this.adView != null)
			this.adView.destroy();
		super.onDestroyView();
	}

}
