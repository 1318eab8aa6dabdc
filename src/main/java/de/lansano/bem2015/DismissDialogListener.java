package de.lansano.bem2015;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Dismisses the dialog given at construction, not the DialogInterface passed to onClick.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final NetworkChecker owner;
    final AlertDialog dialog;

    DismissDialogListener(final NetworkChecker o, final AlertDialog d) {
        owner = o;
        dialog = d;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        dialog.dismiss();
    }
}
