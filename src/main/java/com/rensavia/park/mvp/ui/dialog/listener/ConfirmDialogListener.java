/*
 * Holder interface for the confirm and cancel callbacks that MessageDialog uses.
 */
package com.rensavia.park.mvp.ui.dialog.listener;

public interface ConfirmDialogListener {
    interface OnConfirmListener {
        void onConfirm();

        void cancel();
    }
}
