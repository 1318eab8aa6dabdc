/*
 * Lists the entries of the string_history array resource, with a banner ad under the list. It uses
 * the same fragment_matches layout as the match lists, but has no loader: onCreateView reads the
 * array and finds the list, and onViewCreated wraps the array in a HistoryAdapter. The ad goes
 * through the same cycle as the match lists: it is requested when a network is available, and
 * HistoryAdListener reads the package-visible listView and adView to show or hide it.
 */
package de.lansano.bem2015;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HistoryFragment extends Fragment {
    private Context context;
    AdView adView;
    AdRequest adRequest;
    AdListener adListener;
    ListView listView;
    private final String tag = getClass().getSimpleName();
    private final boolean adsDisabled = false;
    /**
     * This is null until onCreateView fills it, which always happens before onViewCreated uses it.
     */
    private String[] history = null;

    public static HistoryFragment newInstance() {
        final HistoryFragment f = new HistoryFragment();
        return f;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        context = getActivity().getApplicationContext();

        // The array is read from resources each time the view is built, so its contents come only
        // from the resource file.
        history = context.getResources().getStringArray(R.array.string_history);

        // Inflate the layout for this fragment
        final View ret = inflater.inflate(R.layout.fragment_matches, container, false);
        listView = (ListView) ret.findViewById(R.id.lvHost);
        return ret;
    }

    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Set the adapter
        final HistoryAdapter adapter = new HistoryAdapter(getActivity(), history);
        // The activity, not the application context, is passed to the adapter.
        listView.setAdapter(adapter);

        // google ads
        adView = (AdView) v.findViewById(R.id.adViewMatches);
        adRequest = new AdRequest.Builder().build();
        final RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The listener holds this fragment and changes its listView and adView directly.
        adListener = new HistoryAdListener(this);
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
        // The ad is destroyed before the view hierarchy goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

}
