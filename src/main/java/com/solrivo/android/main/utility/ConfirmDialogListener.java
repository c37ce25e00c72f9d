/*
 * Callbacks for the two buttons of a confirmation dialog.
 */
package com.solrivo.android.main.utility;

/**
 * Answer of the dialog that Util.showConfirmDialog shows.
 */
public interface ConfirmDialogListener {
    void onConfirm();

    void onCancel();
}
