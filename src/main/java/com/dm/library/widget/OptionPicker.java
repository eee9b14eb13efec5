/*
 * Shows the options as a list in a dialog, each labelled by its toString, and hands the tapped
 * option to a listener.
 */
package com.dm.library.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ArrayAdapter;

import java.util.List;

public class OptionPicker<T> {
    private final Activity activity;
    private final List<T> options;
    private OnOptionSelectedListener<T> listener;

    public OptionPicker(Activity activity, List<T> options) {
        this.activity = activity;
        this.options = options;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener<T> listener) {
        this.listener = listener;
    }

    /**
     * The tap index maps straight into options, so the list must not change while the dialog is
     * open, and a listener must be set before a tap arrives.
     */
    public void show() {
        new AlertDialog.Builder(activity)
                .setAdapter(new ArrayAdapter<>(activity, android.R.layout.select_dialog_item, options),
                        (dialog, which) -> listener.onOptionSelected(options.get(which)))
                .show();
    }

    public interface OnOptionSelectedListener<T> {
        void onOptionSelected(T option);
    }
}
