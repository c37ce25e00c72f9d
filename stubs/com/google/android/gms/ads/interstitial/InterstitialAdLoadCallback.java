/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the callback of an
 * interstitial load.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    /**
     * Both methods must be overridden here, whereas the SDK gives them empty bodies.
     */
    public abstract void onAdFailedToLoad(LoadAdError loadAdError);

    public abstract void onAdLoaded(InterstitialAd interstitialAd);
}
