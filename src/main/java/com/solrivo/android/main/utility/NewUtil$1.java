package com.solrivo.android.main.utility;

import com.rey.material.app.SimpleDialog;

import callbacks.DialogCallback;

class NewUtil$1 extends SimpleDialog.Builder {
    final DialogCallback listener;

    @Override
    public final void a(com.rey.material.app.a_2 dialog) {
        super.a(dialog);
    }

    /**
     * Only b reports to the listener, passing m(); a just defers to the builder.
     */
    @Override
    public final void b(com.rey.material.app.a_2 dialog) {
        super.b(dialog);
        if(listener!=null) {
            listener.onResult(m());
        }
    }

    NewUtil$1(int styleId,DialogCallback listener) {
        super(styleId);
        this.listener = listener;
    }
}
