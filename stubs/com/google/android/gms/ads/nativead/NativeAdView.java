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

    public void setAdvertiserView(View view) { }

    public void setBodyView(View view) { }

    public void setCallToActionView(View view) { }

    public void setHeadlineView(View view) { }

    public void setIconView(View view) { }

    public void setPriceView(View view) { }

    public void setStarRatingView(View view) { }

    public void setStoreView(View view) { }

    public void setMediaView(MediaView view) {
    }

    /**
     * Does nothing in this stub, while the SDK's frame registers the ad here for impressions and
     * clicks.
     */
    public void setNativeAd(NativeAd ad) {
    }
}
