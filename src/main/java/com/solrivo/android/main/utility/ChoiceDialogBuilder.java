/*
 * Extends the material library's SimpleDialog builder so that a confirmed single choice reaches a
 * DialogCallback.
 */
package com.solrivo.android.main.utility;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import dialog.DialogCallback;

/**
 * A single-choice dialog whose OK reports the chosen index to its listener.
 */
class ChoiceDialogBuilder extends SimpleDialog.Builder {
    /**
     * May be null; confirming then only closes the dialog.
     */
    final DialogCallback listener;

    /**
     * Only the positive action reports to the listener, passing getSelectedIndex(); the negative
     * one just defers to the builder.
     */
    @Override
    public final void onPositiveActionClicked(DialogFragment dialog) {
        super.onPositiveActionClicked(dialog);
        if(listener!=null) {
            listener.onResult(getSelectedIndex());
        }
    }

    @Override
    public final void onNegativeActionClicked(DialogFragment dialog) {
        // Only the builder's own handling runs, so the listener never hears of a cancel.
        super.onNegativeActionClicked(dialog);
    }

    /**
     * styleId goes to the SimpleDialog builder as the dialog's style.
     */
    ChoiceDialogBuilder(int styleId, DialogCallback listener) {
        super(styleId);
        this.listener = listener;
    }
}
