/*
 * Closes a given AlertDialog when one of its buttons is clicked.
 */
package de.lansano.bem2015;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final NetworkChecker owner;
    final AlertDialog dialog;

    DismissDialogListener(final NetworkChecker owner, final AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface clicked, int which) {
        // It dismisses the stored dialog, not the clicked interface passed in.
        dialog.dismiss();
    }
}
