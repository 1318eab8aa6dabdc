/*
 * Button callback for the credits dialog. It does no work itself, and the AlertDialog closes
 * itself after the button is pressed.
 */
package de.lansano.bem2015;

import android.content.DialogInterface;

class CreditsDialogClickListener implements DialogInterface.OnClickListener {
    final CreditsDialogFragment owner;

    CreditsDialogClickListener(final CreditsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
