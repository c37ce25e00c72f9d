/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a native ad. The
 * stand-in's ads are placeholders whose texts name the ad unit id they were asked for.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class NativeAd {
    private final String adUnitId;
    private boolean destroyed;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Destroys the ad. */
    public void a() {
        destroyed = true;
    }

    /** The advertiser. */
    public String b() {
        return destroyed ? null : "Advertiser";
    }

    /** More about the ad. */
    public String c() {
        return destroyed ? null : "Ad unit " + adUnitId;
    }

    /** The call to action. */
    public String d() {
        return destroyed ? null : "Open";
    }

    /** The body. */
    public String e() {
        return destroyed ? null : "Ad: " + adUnitId;
    }

    /** The icon. */
    public Image f() {
        return destroyed ? null : new Image();
    }

    /** The star rating, if any. */
    public Double h() {
        return null;
    }

    /** The headline. */
    public String i() {
        return destroyed ? null : "Test ad";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public static final class Image {
        /** The image. */
        public Drawable a() {
            return new ColorDrawable(0xFFFFB300);
        }
    }
}
