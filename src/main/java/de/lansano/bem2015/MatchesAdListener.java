package de.lansano.bem2015;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * While an ad is shown, the list's bottom padding equals the add_s dimension in pixels. After a
 * failed load it is zero.
 */
class MatchesAdListener extends AdListener {
	final MatchesFragment matchesFragment;

	MatchesAdListener(MatchesFragment matchesFragment) {
		this.matchesFragment = matchesFragment;
	}

	// Shows the banner and reserves room for it below the list
	@Override
	public void onAdLoaded() {
		// Views change only when isAdded() returns true. super.onAdLoaded() is called in both cases.
		if (this.matchesFragment.isAdded()) {
			int addds = this.matchesFragment.getResources().getDimensionPixelSize(R.dimen.add_s);
			this.matchesFragment.listView.setPadding(0, 0, 0, addds);
			this.matchesFragment.adView.setVisibility(View.VISIBLE);
		}
		super.onAdLoaded();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// Unlike onAdLoaded(), this reset has no isAdded() check.
		this.matchesFragment.listView.setPadding(0, 0, 0, 0);
		this.matchesFragment.adView.setVisibility(View.GONE);
	}
}
