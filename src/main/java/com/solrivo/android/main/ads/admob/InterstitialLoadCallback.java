/*
 * Receives the result of InterstitialAd.load for InterestitialLoader.
 */
package com.solrivo.android.main.ads.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final InterestitialLoader loader;

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // A failure clears the stored ad, marks a retry as pending, tells the listener and
        // registers the receiver that calls loadAd() again.
        loader.interstitialAd = null;
        loader.pendingLoad = true;
        if (loader.callback != null) loader.callback.onAdFailed();
        InterestitialLoader.registerNetworkReceiver(loader);
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd ad) {
        loader.interstitialAd = ad;
        loader.loadedAt = System.currentTimeMillis();
        // The listener gets null, not the ad; the ad stays in the loader and is shown through
        // showAd().
        if (loader.callback != null) loader.callback.onAdLoaded(null);
        // Show, dismissal and show failure then clear the stored ad through InterstitialCallback.
        ad.setFullScreenContentCallback(new InterstitialCallback(this));
    }

    InterstitialLoadCallback(InterestitialLoader loader) {
        this.loader = loader;
    }
}
