package de.lansano.bem2015;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

/**
 * Asynchronous task running a DataUpdater on a separate thread. Provides
 * user-interaction.
 *
 */
class UpdateTask extends AsyncTask<Void, Void, Integer> {

  final UpdateService service;

  /**
   * Constructor for the UpdateTask class.
   * 
   * @param theService
   *          UpdateService object spawning the UpdateTask.
   */
  UpdateTask(UpdateService theService) {
    service = theService;
  }

  /**
   * Create a DataUpdater object and start the update process.
   * 
   * @param params
   *          nothing
   * @return error code 0 for successful operation, 1 for error
   */
  protected Integer runUpdate(Void... params) {
    return new DataUpdater(service.getApplicationContext()).update2();
  }

  /**
   * Show a Toast on UI thread informing the user when the update was
   * successful, then stop the service.
   * 
   * @param errCode
   *          error code
   */
  protected void showResult(Integer errCode) {
    if (service.debug)
      Log.e(service.tag, "errorCode: " + errCode);
    // Both -1 and 0 show the success Toast, and any other code shows nothing.
    if (errCode==-1) {
      Toast.makeText(service.getApplicationContext(), R.string.update_succesful,
          Toast.LENGTH_SHORT).show();
    }
    if (errCode==0) {
      Toast.makeText(service.getApplicationContext(), R.string.update_succesful,
          Toast.LENGTH_SHORT).show();
    }
    // The service is stopped whatever the result.
    service.stopService();
  }

  @Override
  protected Integer doInBackground(Void... params) {
    // This runs on the AsyncTask worker thread, keeping the request and database writes off the UI
    // thread.
    return runUpdate(params);
  }

  @Override
  protected void onPostExecute(Integer errCode) {
    // This runs on the UI thread, where the Toast must be shown.
    showResult(errCode);
  }

}
