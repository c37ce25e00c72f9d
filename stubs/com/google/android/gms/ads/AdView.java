/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner. A load never
 * touches the network: it shows a placeholder that names the ad unit id it was asked for, or fails
 * when that id is empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * No ad size is needed here, while the SDK's AdView throws when loadAd runs before setAdSize;
     * the request is ignored.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = LoadAdError.check(adUnitId);
                if (error != null) {
                    if (listener != null) listener.onAdFailedToLoad(error);
                    return;
                }
                removeAllViews();
                TextView text = new TextView(getContext());
                text.setText("Ad: " + adUnitId);
                text.setGravity(Gravity.CENTER);
                text.setBackgroundColor(0xFFFFF59D);
                text.setTextColor(0xFF212121);
                text.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
                addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
