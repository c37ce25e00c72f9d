/*
 * Holds one native ad and reloads it on request. load() builds an AdLoader once, wiring
 * NativeAdLoadedCallback and NativeAdListener to this object, and reuses it for later requests.
 * Those two classes update loading, nativeAd, shouldNotify and the receiver fields directly. A
 * failed load arms a ConnectivityReceiver that calls load() again when the network is back, and
 * the loading flag stops a second request while one is in flight.
 */
package com.solrivo.android.main.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.solrivo.android.main.utility.Util;

import callbacks.AdLoadListener;

public final class SingleNativeLoader {

    /**
     * Set by a failure and cleared by load(); the receiver acts only while it is true.
     */
    boolean retryOnNetwork = false;
    @Nullable Context context;
    @Nullable NativeAd nativeAd;
    /**
     * Set when the ad is opened or a retry starts; it tells load() to request a fresh ad after
     * handing over the cached one.
     */
    boolean shouldNotify;
    @Nullable AdLoadListener callback;
    boolean loading;
    @Nullable String adUnitId;
    @Nullable AdLoader adLoader;
    @Nullable ConnectivityReceiver connectivityReceiver;

    public SingleNativeLoader(Context context, @Nullable String adUnitId,
            @Nullable AdLoadListener callback
    ){
        // For ad-free users context stays null, so any later load() call stops at its context
        // check.
        if (Util.isAdFree(context))
            return;
        this.adUnitId = adUnitId;
        this.context = context;
        this.callback = callback;
        load();
    }

    /**
     * The receiver is dropped first, even when ad is null, so replacing or destroying an ad also
     * ends any pending retry. Objects that are not a NativeAd are skipped through the
     * ClassCastException.
     */
    final void destroyAd(Object ad) {
        try {
            // The receiver is registered on the application context.
            context.getApplicationContext().unregisterReceiver(connectivityReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }
        connectivityReceiver = null;
        if (ad == null) return;
        try {
            ((NativeAd) ad).destroy();
        } catch (ClassCastException ignored){
        } catch (Exception e) { e.printStackTrace(); }
    }

    public final void load(){
        // With a cached ad and shouldNotify false, the callback gets the cached ad and no request
        // is made. With shouldNotify true, the callback gets the cached ad and a new request
        // follows.
        if (nativeAd != null) {
            if (! shouldNotify) {
                if (callback != null) callback.onAdLoaded(nativeAd);
                return;
            }
            if (callback != null) callback.onAdLoaded(nativeAd);
        }
        // While a request is in flight nothing new starts, and shouldNotify stays set until a load
        // actually begins.
        if (loading) return;
        shouldNotify = false;
        if (context == null) return;
        final Context context = this.context;
        loading = true;
        // The retry flag and the receiver left from an earlier failure are cleared before the
        // request; the catch handles the case where nothing is registered.
        retryOnNetwork = false;
        try {
            context.getApplicationContext().unregisterReceiver(connectivityReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }
        connectivityReceiver = null;

        // Once built, the loader is reused and only needs a new request.
        if (adLoader != null)
            adLoader.loadAd(
                    Util.buildAdRequest(context)
            );
        else {
            final AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
            builder.forNativeAd(new NativeAdLoadedCallback(this));
            // Video ads start muted, and only one image is requested per ad.
            final VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            videoOptionsBuilder.setStartMuted(true);
            final NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
            optionsBuilder.setVideoOptions(videoOptionsBuilder.build());
            optionsBuilder.setRequestMultipleImages(false);
            builder.withNativeAdOptions(optionsBuilder.build());
            builder.withAdListener(new NativeAdListener(this));
            (adLoader = builder.build()).loadAd(Util.buildAdRequest(context));
        }
    }

    public final void destroy(){
        destroyAd(nativeAd);
        // Clearing the field makes the next load() request a new ad instead of handing back the
        // destroyed one.
        nativeAd = null;
    }

    public final Object getNativeAd() {
        return nativeAd;
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Retries only after a failed load and with network up. A cached ad is delivered
            // again and a fresh one is requested.
            if (retryOnNetwork && Util.isNetworkAvailable(context)) {
                shouldNotify = true;
                load();
            }
        }
    }
}
