/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the frame of a native
 * ad, which registers the views that show its assets.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private final View[] assetViews = new View[8];
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The advertiser view. */
    public void i(View view) { assetViews[0] = view; }

    /** The body view. */
    public void j(View view) { assetViews[1] = view; }

    /** The call-to-action view. */
    public void k(View view) { assetViews[2] = view; }

    /** The headline view. */
    public void l(View view) { assetViews[3] = view; }

    /** The icon view. */
    public void m(View view) { assetViews[4] = view; }

    /** The price view. */
    public void p(View view) { assetViews[5] = view; }

    /** The star rating view. */
    public void q(View view) { assetViews[6] = view; }

    /** The store view. */
    public void r(View view) { assetViews[7] = view; }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }
}
