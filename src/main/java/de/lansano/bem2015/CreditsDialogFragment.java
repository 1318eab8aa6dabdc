/*
 * Builds a dialog chosen by a number that is stored in the fragment arguments, so the same dialog
 * is rebuilt when the fragment is recreated.
 */
package de.lansano.bem2015;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;

public class CreditsDialogFragment extends DialogFragment {

    public static CreditsDialogFragment newInstance(final int num) {
        final CreditsDialogFragment f = new CreditsDialogFragment();

        final Bundle args = new Bundle();
        // The value is kept under the "dialognummer" key, which onCreateDialog reads back.
        args.putInt("dialognummer", num);
        f.setArguments(args);

        return f;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final int num = getArguments().getInt("dialognummer");

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getActivity().getLayoutInflater();

        // Only 1 gets the credits layout, title and closing button. Any other number gives an
        // AlertDialog with none of these set.
        switch (num) {
            case 1:
                // The view is inflated with a null parent because the dialog supplies its
                // container later.
                builder.setView(inflater.inflate(R.layout.credits_dialog, null));
                builder.setTitle(R.string.creditsDialog_Title).setPositiveButton(R.string.cmd_dialog_end,
                        new CreditsDialogClickListener(this));
                break;
            default:
                break;
        }
        return builder.create();
    }

}
