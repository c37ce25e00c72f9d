/*
 * Takes a freshly loaded native ad into SingleNativeLoader: it replaces the cached ad, posts the
 * new one to the callback on the main thread, and then destroys the ad it replaced.
 */
package com.solrivo.android.main.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

final class NativeAdLoadedCallback implements NativeAd.OnNativeAdLoadedListener {
    final SingleNativeLoader loader;

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        loader.loading = false;
        NativeAd old =
                loader.nativeAd;
        loader.nativeAd = ad;
        if (loader.callback != null)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    loader.callback.onAdLoaded(ad);
                }
            });
        // On the first load old is null, so destroyAd only drops the connectivity receiver.
        loader.destroyAd(old);
    }

    NativeAdLoadedCallback(SingleNativeLoader loader) {
        this.loader = loader;
    }
}
