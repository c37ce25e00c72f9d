/*
 * A dialog dismiss listener whose onDismiss ignores the event and does nothing.
 */
package com.solrivo.android.main.utility;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
