package de.lansano.bem2015;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class NetworkChecker {

    private Context context;
    private final String tag = getClass().getSimpleName();
    private final boolean debug = false;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    // The dialog is built on the given activity, but its texts come from the stored context. The
    // neutral button dismisses the dialog through DismissDialogListener.
    public void showNoConnectionDialog(final Activity activity) {
        AlertDialog alertbox = new AlertDialog.Builder(activity).create();

        alertbox.setOnKeyListener(new KeyBlockListener(this));

        // set a title for the Dialog box
        alertbox.setTitle(context.getResources().getString(
                R.string.conn_dialog_info));

        alertbox.setMessage(context.getResources().getString(
                R.string.error_noconnection));

        alertbox.setIcon(R.drawable.ic_action_error);

        alertbox.setButton(Dialog.BUTTON_NEUTRAL, context
                        .getResources().getString(R.string.conn_dialog_ok),
                new DismissDialogListener(this, alertbox));

        alertbox.show();
    }

    // True only when a network of type WIFI or MOBILE is connected; other types are ignored.
    // Returns false when no ConnectivityManager is available.
    public boolean isNetworkAvailable() {
        boolean wifiAvailable = false;
        boolean mobileAvailable = false;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if(cm != null) {

        /*
         * If you want to lookup networks that are not currently available and
		 * you have a network spec, then to check if that network is available
		 * to be connected to call if (networkInfo.isAvailable()) {// network is
		 * available for use }
		 */
            NetworkInfo[] info = cm.getAllNetworkInfo();

            for (NetworkInfo netInfo : info) {

                // Type names are compared case-insensitively, and one connected network of either
                // type is enough.
                if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                    if (netInfo.isConnected()) {
                        wifiAvailable = true;
                    }
                }
                if (netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                    if (netInfo.isConnected()) {
                        mobileAvailable = true;
                    }
                }
            }

        }

        return wifiAvailable || mobileAvailable;
    }
}
