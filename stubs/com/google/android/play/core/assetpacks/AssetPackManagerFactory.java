package com.google.android.play.core.assetpacks;

import android.content.Context;

/**
 * Stand-in for Play asset delivery's manager factory: gives the stand-in manager of the app.
 */
public final class AssetPackManagerFactory {
    private AssetPackManagerFactory() {}

    public static AssetPackManager getInstance(Context context) {
        return new AssetPackManager(context.getApplicationContext());
    }
}
