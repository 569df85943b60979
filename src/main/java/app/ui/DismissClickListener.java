/*
 * Dismisses the AlertDialog given at construction whenever one of its buttons fires this listener,
 * whichever button it is.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Closes the exit screen's "Please Connect Internet" dialog.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;

    public DismissClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The stored dialog is closed, not the dialogInterface argument, so it must be the dialog
        // this listener is set on.
        dialog.dismiss();
    }
}
