/*
 * Runs DataUpdater.update2 on a background thread and reports the outcome on the UI thread. A
 * result of 0 counts as success. It then notifies observers of the matches URI, refreshes each tab
 * the activity holds, rebuilds the pager if asked, stores the update time and shows a success
 * toast. Any other value shows a failure toast.
 */
package de.lansano.bem2015;

import android.os.AsyncTask;
import android.widget.Toast;

class UpdateTask2 extends AsyncTask<Void, Void, Integer> {
	final boolean refreshAfter;
	final MainActivity activity;

	UpdateTask2(MainActivity activity, boolean refreshAfter) {
		this.activity = activity;
		this.refreshAfter = refreshAfter;
	}

	protected Integer runUpdate(Void... params) {
		return new DataUpdater(this.activity.getApplicationContext()).update2();
	}

	@Override
	protected void onPreExecute() {
	}

	protected void showResult(Integer result) {
		// The result is unboxed here, so a null result would throw NullPointerException; tabs that
		// are still null are skipped.
		if (result == 0) {
			activity.getContentResolver().notifyChange(Bem2015Provider.URI_MATCHES,
					null);

			if (activity.groupATab != null)
				activity.groupATab.refresh();
			if (activity.groupBTab != null)
				activity.groupBTab.refresh();
			if (activity.groupCTab != null)
				activity.groupCTab.refresh();
			if (activity.groupDTab != null)
				activity.groupDTab.refresh();
			if (activity.finalRoundTab != null)
				activity.finalRoundTab.update();
			if (activity.standingsTab != null)
				activity.standingsTab.updateFragment();
			// When refreshAfter is true, setupPager runs only after all the tab refreshes.
			if (this.refreshAfter)
				activity.setupPager();
			AppUtils.setUpdateTime(activity.getApplicationContext());

			Toast.makeText(activity.getApplicationContext(),
					activity.getResources().getString(R.string.update_succesful), Toast.LENGTH_SHORT)
					.show();
		} else
			Toast.makeText(activity.getApplicationContext(),
					activity.getResources().getString(R.string.update_failed), Toast.LENGTH_SHORT)
					.show();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return this.runUpdate(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		this.showResult(result);
	}
}
