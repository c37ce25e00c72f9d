/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the frame of a native
 * ad. The real frame registers the views that show the ad's assets; the placeholder ads take no
 * clicks, so the stand-in keeps none of them.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The advertiser view. */
    public void i(View view) { }

    /** The body view. */
    public void j(View view) { }

    /** The call-to-action view. */
    public void k(View view) { }

    /** The headline view. */
    public void l(View view) { }

    /** The icon view. */
    public void m(View view) { }

    /** The price view. */
    public void p(View view) { }

    /** The star rating view. */
    public void q(View view) { }

    /** The store view. */
    public void r(View view) { }

    public void setMediaView(MediaView view) {
    }

    public void setNativeAd(NativeAd ad) {
    }
}
