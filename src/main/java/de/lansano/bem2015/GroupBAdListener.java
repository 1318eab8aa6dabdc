/*
 * Ad callbacks that change the bottom padding of GroupBMatchesFragment's list and show or hide its
 * ad view.
 */
package de.lansano.bem2015;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class GroupBAdListener extends AdListener {
    final GroupBMatchesFragment owner;

    GroupBAdListener(final GroupBMatchesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        // getResources needs an attached fragment, so a load that ends after detach changes
        // nothing. On success the list gets add_s pixels of bottom padding.
        if (owner.isAdded()) {
            final int s = owner.getResources().getDimensionPixelSize(R.dimen.add_s);
            owner.listView.setPadding(0, 0, 0, s);
            owner.adView.setVisibility(View.VISIBLE);
        }
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A failed load removes the padding and hides the ad, so the list gets the full height.
        owner.listView.setPadding(0, 0, 0, 0);
        owner.adView.setVisibility(View.GONE);
    }
}
