package de.lansano.bem2015;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Fragment which shows the group tables
 * 
 */
public class StandingsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

	private final boolean flag = false;
	private GroupTableBuilder tableBuilder;
	ScrollView scrollView;

	/**
	 * @return a new + initialized instance of this {@link StandingsFragment}
	 */
	public static StandingsFragment newInstance() {
		final StandingsFragment fragment = new StandingsFragment();

		return fragment;
	}

	private final String tag = this.getClass().getSimpleName();

	/**
	 * Create the Table and attach it to the ScrollView (= populate)
	 * 
	 * @param cursor
	 *            the cursor containing the data
	 */
	private void buildTable(Cursor cursor) {
		Log.e(this.tag, "buildTable");
		// A ScrollView accepts only one direct child, so the old table must be removed before the
		// new one is added.
		this.scrollView.removeAllViews();
		this.scrollView.addView(this.tableBuilder.populateFromCursor(cursor));
	}

	/**
	 * Reloads the data if the fragment is added
	 */
	public void updateFragment() {
		Log.e(this.tag, "updateFragm,ent()");
		if (this.isAdded())
			this.getLoaderManager().restartLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// There is no selection and no sort order, so every row of URI_GROUPS comes back in the
		// provider's order. The column list must match GroupTable's schema.
		final String[] projection = { "_id", "art", "gruppe", "pos", "best", "land", "spiele", "sieg", "unent",
				"verl", "tore", "ggtore", "tdiff", "punkte" };

		final String selection = null;
		final String[] selectionArgs = null;

		final CursorLoader curLoader = new CursorLoader(this.getActivity().getApplicationContext(),
				Bem2015Provider.URI_GROUPS, projection, selection, selectionArgs, null);
		return curLoader;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View fragView = inflater.inflate(R.layout.fragment_ice, container, false);

		this.scrollView = (ScrollView) fragView.findViewById(R.id.svHost);
		// A new builder is made each time the view is created.
		this.tableBuilder = new GroupTableBuilder(this.getActivity());

		return fragView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.e(this.tag, "onAttach");
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	/**
	 * Display the data by populating (=building) the table
	 * 
	 * @param loader
	 *            the Loader to handle the cursor
	 * @param cursor
	 *            the Cursor containing the data
	 */
	public void displayCursor(Loader<Cursor> loader, Cursor cursor) {
		this.buildTable(cursor);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		this.displayCursor(loader, cursor);

	}
	AdView adView;
	AdListener adListener;
	AdRequest adRequest;

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loader id 0 must stay the same as the id used in updateFragment() and onResume().
		this.getLoaderManager().initLoader(0, null, this);

		// This uses the id adViewMatches, the same as MatchesFragment. The layout fragment_ice
		// must contain a view with that id.
		this.adView = (AdView) view.findViewById(R.id.adViewMatches);
		this.adRequest = new AdRequest.Builder().build();
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		this.adListener = new StandingsAdListener(this);
		this.adView.setAdListener(this.adListener);

		// An ad is requested only when NetworkChecker reports a network.
		if (this.adView != null &&  this.adRequest != null && new NetworkChecker(this.getActivity().getApplicationContext())
				.isNetworkAvailable())
			this.adView.loadAd(this.adRequest);

	}

	// Restarts the loader and requests the ad banner again
	@Override
	public void onResume() {
		super.onResume();
		// Unlike MatchesFragment.onResume(), this reload is guarded by isAdded().
		if (this.isAdded())
			this.getLoaderManager().restartLoader(0, null, this);
		this.adView.resume();

		if (this.adView != null) {

			this.adView.setAdListener(this.adListener);
			if (this.adView != null && this.adRequest != null && new NetworkChecker(this.getActivity().getApplicationContext()).isNetworkAvailable())
				this.adView.loadAd(this.adRequest);
		}

	}

	// Hides the ad banner and removes the space reserved for it
	@Override
	public void onPause() {
		this.adView.pause();

		if (this.scrollView != null)
			this.scrollView.setPadding(0, 0, 0, 0);
		if (this.adView != null)
			this.adView.setVisibility(View.GONE);
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		if (this.adView != null)
			this.adView.destroy();
		super.onDestroyView();
	}

}
