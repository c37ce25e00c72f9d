/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): events of a shown
 * full-screen ad.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad could not be shown. */
    public void b() {
    }

    /** The ad was shown. */
    public void c() {
    }
}
