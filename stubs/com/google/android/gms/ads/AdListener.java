/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the listener of an ad
 * request, with the member names the app's code writes.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
