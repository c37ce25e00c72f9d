/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the SDK's client, which
 * the app tells when its ad set-up is complete.
 */
package com.google.android.gms.ads.internal.client;

public final class o2_2 {
    private static final o2_2 instance = new o2_2();

    /** The client. */
    public static o2_2 d() {
        return instance;
    }

    /** Marks the app's ad set-up complete; the stand-in needs no set-up. */
    public void l() {
    }
}
