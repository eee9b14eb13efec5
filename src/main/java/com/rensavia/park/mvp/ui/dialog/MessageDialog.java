/*
 * Builds one-button message dialogs and two-button confirm dialogs over the given activity,
 * routing each button to the supplied callback.
 */
package com.rensavia.park.mvp.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.rensavia.park.mvp.ui.dialog.listener.ConfirmDialogListener;

public class MessageDialog {
    private final Activity activity;

    public MessageDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The runnable runs only from the positive button; dismissing the dialog any other way skips
     * it.
     */
    public void showMessage(String message, String buttonText, Runnable onClick) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(buttonText, (dialog, which) -> onClick.run())
                .show();
    }

    /**
     * cancelable controls only back-press and outside-tap dismissal. Those dismissals call neither
     * listener method, so cancel() runs only from the negative button.
     */
    public void showConfirm(String title, String message, String cancelText, String confirmText, boolean cancelable,
                            ConfirmDialogListener.OnConfirmListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, (dialog, which) -> listener.cancel())
                .setPositiveButton(confirmText, (dialog, which) -> listener.onConfirm())
                .show();
    }
}
