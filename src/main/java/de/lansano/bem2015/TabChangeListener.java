/*
 * Saves the index of each newly selected ViewPager page to the "bem15" preferences under the key
 * "tabindex".
 */
package de.lansano.bem2015;

import android.content.Context;
import android.support.v4.view.ViewPager;

class TabChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	TabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// Remembers the current tab index
	@Override
	public void onPageSelected(int index) {
		// apply() writes to disk in the background, so page swipes do not wait on storage.
		this.activity.getSharedPreferences("bem15", Context.MODE_PRIVATE).edit().putInt("tabindex", index).apply();
	}
}
