package com.solrivo.android.main.ads.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;

final class InterstitialLoadCallback extends l2.b_2 {
    final InterestitialLoader loader;

    /**
     * On failure, marks a pending load and registers the receiver that calls loadAd() when the
     * network returns.
     */
    @Override
    public final void a(@NonNull LoadAdError loadAdError) {
        loader.interstitialAd = null;
        loader.pendingLoad = true;
        if (loader.callback != null) loader.callback.onAdFailed();
        InterestitialLoader.registerNetworkReceiver(loader);
    }

    @Override
    public final void b(@NonNull Object _ad_) {
        l2.a_2 ad = ( l2.a_2 ) _ad_;
        loader.interstitialAd = ad;
        loader.loadedAt = System.currentTimeMillis();
        // Listeners receive null here, not the ad object.
        if (loader.callback != null) loader.callback.onAdLoaded(null);
        ad.b(new InterstitialCallback(this));
    }

    InterstitialLoadCallback(InterestitialLoader loader) {
        this.loader = loader;
    }
}
