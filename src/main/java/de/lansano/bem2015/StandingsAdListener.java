package de.lansano.bem2015;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * While an ad is shown, the scroll view's bottom padding equals the add_s dimension in pixels.
 * After a failed load it is zero.
 */
class StandingsAdListener extends AdListener {
	final StandingsFragment standingsFragment;

	StandingsAdListener(StandingsFragment standingsFragment) {
		this.standingsFragment = standingsFragment;
	}

	// Shows the banner and reserves room for it below the table
	@Override
	public void onAdLoaded() {
		// Views change only when isAdded() returns true. super.onAdLoaded() is called in both cases.
		if (this.standingsFragment.isAdded()) {
			int addds = this.standingsFragment.getResources().getDimensionPixelSize(R.dimen.add_s);
			this.standingsFragment.scrollView.setPadding(0, 0, 0, addds);
			this.standingsFragment.adView.setVisibility(View.VISIBLE);
		}
		super.onAdLoaded();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		this.standingsFragment.scrollView.setPadding(0, 0, 0, 0);
		this.standingsFragment.adView.setVisibility(View.GONE);
	}
}
