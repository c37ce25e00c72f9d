/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): events of a shown
 * full-screen ad.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    /**
     * In the SDK this callback takes an AdError, which this stub leaves out.
     */
    public void onAdFailedToShowFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
