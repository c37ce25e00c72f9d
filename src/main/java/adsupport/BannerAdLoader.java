/*
 * Wraps one AdView. The constructor creates it, attaches a listener that forwards load, failure
 * and close events to an AdLoadListener, and starts loading at once. The caller ends its life with
 * destroy.
 */
package adsupport;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.solrivo.android.main.utility.Util;

import callbacks.AdLoadListener;

/**
 * Loads one banner and reports it to its listener: the banner view once loaded, or the failure.
 */
public final class BannerAdLoader {
    private final AdView adView;

    public BannerAdLoader(Context context, String adUnitId, final AdLoadListener listener) {
        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The listener gets the AdView itself, ready to be placed in a layout.
                listener.onAdLoaded(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                listener.onAdFailed();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }
        });
        // Loading starts inside the constructor, so the listener must be ready before this object
        // is built.
        adView.loadAd(Util.buildAdRequest(context));
    }

    public void destroy() {
        adView.destroy();
    }
}
