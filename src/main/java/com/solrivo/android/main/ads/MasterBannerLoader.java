package com.solrivo.android.main.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;

import adsupport.BannerAdLoader;
import callbacks.AdLoadListener;

/**
 * Loads one banner into a container. After a failure it waits for a connectivity broadcast and
 * reloads once the network is back.
 */
public final class MasterBannerLoader {

    @Nullable Context context;
    @Nullable ViewGroup container;
    @Nullable String adUnitId;
    @Nullable BannerAdLoader bannerAdLoader;
    private boolean retryOnNetwork = false;
    @Nullable ConnectivityReceiver connectivityReceiver;

    public MasterBannerLoader(Context context, String adUnitId, @Nullable ViewGroup adView) {
        this.context = context;
        this.container = adView;
        this.adUnitId = adUnitId;
        loadBanner();
    }

    /**
     * Ad-free users get the banner hidden and nothing loaded. In ad mode 1, a stored "k106" count
     * above 10 hides the banner, but the load below still runs.
     */
    private void loadBanner(){
        if (Util.isAdFree(context)) {
            hideBanner();
            return;
        } else if (Util.isAdModeEnabled(context, 1)) {
            boolean hide = PrefsStore.getInt(context, "k106", 0) > 10;
            if (hide) hideBanner();
        }
        // Clearing the flag keeps a late connectivity broadcast from starting a second load. The
        // receiver from the previous failure and the failed loader are dropped before a new loader
        // is made. The catch covers the case where no receiver is registered.
        retryOnNetwork = false;
        try {
            // The receiver is registered on the application context.
            context.getApplicationContext().unregisterReceiver(connectivityReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }
        connectivityReceiver = null;
        if (bannerAdLoader != null) bannerAdLoader.destroy();
        bannerAdLoader = new BannerAdLoader(context, adUnitId, new BannerCallback());
    }

    /**
     * Hides the parent as well as the container. A missing container or parent is caught.
     */
    private void hideBanner() {
        try {
            container.removeAllViews();
            ((ViewGroup) container.getParent()).setVisibility(View.GONE);
        } catch (Exception e) { e.printStackTrace(); }
    }

    public final void destroy(){
        try {
            context.getApplicationContext().unregisterReceiver(connectivityReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }
        connectivityReceiver = null;
        if (bannerAdLoader != null) {
            try { bannerAdLoader.destroy(); }
            catch (Exception e) { e.printStackTrace(); }
        }
    }

    private final class BannerCallback implements AdLoadListener {

        @Override
        public final void onAdLoaded(Object ads) {
            // A null ad or a missing container leaves the view unchanged.
            if (ads == null) return;
            if (container == null) return;
            container.removeAllViews();
            try {
                ((ViewGroup) container.getParent()).setVisibility(View.VISIBLE);
            } catch (Exception e) { e.printStackTrace(); }
            container.setBackgroundColor(Color.TRANSPARENT);
            container.setVisibility(View.VISIBLE);
            // Index 0 puts the ad before any other child.
            container.addView((View) ads, 0);
        }

        @Override
        public final void onAdFailed() {
            if (container == null) return;
            hideBanner();
            retryOnNetwork = true;
            // Only one receiver is registered at a time. It sits on the application context, so it
            // can outlive the activity until destroy().
            if (connectivityReceiver == null)
                try {
                    context.getApplicationContext().registerReceiver(
                            connectivityReceiver = new ConnectivityReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                } catch (Exception e) { e.printStackTrace(); }
        }

        @Override
        public final void onAdClosed() { }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Reloads only after a failure and with network up, on a change that comes after the
            // registration (not the sticky state it delivers). loadBanner() clears the flag, so
            // repeated broadcasts start one load.
            if ( retryOnNetwork && !isInitialStickyBroadcast() && Util.isNetworkAvailable(context) ) loadBanner();
        }
    }
}
