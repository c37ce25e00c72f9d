package com.google.android.play.core.assetpacks;

import android.content.Context;

/**
 * Stand-in for Play asset delivery's manager factory: gives the stand-in manager of the app.
 */
public final class d_2 {
    private d_2() {}

    public static c_2 a(Context context) {
        return new c_2(context.getApplicationContext());
    }
}
