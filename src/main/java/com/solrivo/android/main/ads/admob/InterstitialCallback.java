/*
 * Tracks the full-screen life of a loaded interstitial for the loader reached through its
 * InterstitialLoadCallback. Each outcome clears the stored ad so it is not shown twice, and a
 * dismissal may schedule the next load.
 */
package com.solrivo.android.main.ads.admob;

import android.os.Handler;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.solrivo.android.main.utility.Util;

final class InterstitialCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback loader;

    @Override
    public final void onAdShowedFullScreenContent() {
        // Read by the cooldown checks in showIfCooldownShort and showIfCooldownLong.
        loader.loader.lastShownTime = System.currentTimeMillis();
        loader.loader.interstitialAd = null;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        if (loader.loader.callback != null) loader.loader.callback.onAdClosed();
        loader.loader.interstitialAd = null;
        // With ad mode 3 enabled, the next ad is requested one second after dismissal, on the
        // looper of the thread running this callback.
        if (Util.isAdModeEnabled(loader.loader.activity, 3)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    loader.loader.loadAd();
                }
            }, 1000);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        loader.loader.interstitialAd = null;
    }

    InterstitialCallback(InterstitialLoadCallback loader) {
        this.loader = loader;
    }
}
