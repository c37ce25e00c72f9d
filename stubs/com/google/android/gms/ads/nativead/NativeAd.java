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

    public void destroy() {
        destroyed = true;
    }

    public String getAdvertiser() {
        return destroyed ? null : "Advertiser";
    }

    public String getBody() {
        return destroyed ? null : "Ad unit " + adUnitId;
    }

    public String getCallToAction() {
        return destroyed ? null : "Open";
    }

    public String getHeadline() {
        return destroyed ? null : "Ad: " + adUnitId;
    }

    public Image getIcon() {
        return destroyed ? null : new Image();
    }

    /**
     * Always null in this stub, so a star rating view is never filled, while the SDK returns the
     * rating when the ad has one.
     */
    public Double getStarRating() {
        return null;
    }

    public String getStore() {
        return destroyed ? null : "Store";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public static final class Image {
        public Drawable getDrawable() {
            return new ColorDrawable(0xFFFFB300);
        }
    }
}
