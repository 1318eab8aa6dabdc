package de.lansano.bem2015;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

public class UpdateService  extends Service {
	String tag = getClass().getSimpleName();
	boolean debug = false;

	final void stopService() {
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		if (debug) {
			Log.e(tag, "onBind(Intent)::null");
		}

		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		if (debug) {
			Log.e(tag, "onCreate");
		}
	}

	@Override
	public void onDestroy() {
		if (this.debug) {
			Log.e(tag, "Service destroyed");
		}
	}

	/**
	 * Each start launches a new UpdateTask when WIFI or MOBILE is connected; otherwise it shows a
	 * short toast and stops. START_STICKY asks the system to recreate the service after it is killed.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (debug) {
			Log.e(tag, "onStartCommand");
		}

		if(new NetworkChecker(getApplicationContext()).isNetworkAvailable()) {
			if (debug) {
				Log.e(tag, "connection");
			}

			new UpdateTask(this).execute();

		} else {
			if (debug) {
				Log.e(tag, "no connection");
			}

			Toast.makeText(getApplicationContext(), R.string.error_noconnection,
					Toast.LENGTH_SHORT).show();
			stopService();
		}

		return START_STICKY;
	}

}
