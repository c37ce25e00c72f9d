/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the SDK's client, which
 * the app tells when its ad set-up is complete.
 */
package com.google.android.gms.ads.internal.client;

public final class MobileAdsClient {
    private static final MobileAdsClient instance = new MobileAdsClient();

    public static MobileAdsClient getInstance() {
        return instance;
    }

    /** Marks the app's ad set-up complete; the stand-in needs no set-up. */
    public void onSetupComplete() {
    }
}
