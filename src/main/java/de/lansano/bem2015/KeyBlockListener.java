package de.lansano.bem2015;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps its NetworkChecker owner but never reads it; it only blocks key input.
 */
class KeyBlockListener implements DialogInterface.OnKeyListener {
    final NetworkChecker owner;

    KeyBlockListener(final NetworkChecker owner) {
        this.owner = owner;
    }

    // Consumes every key, so keys cannot close the dialog
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
