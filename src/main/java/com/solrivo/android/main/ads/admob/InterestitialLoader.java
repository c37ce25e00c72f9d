/*
 * Keeps one process-wide interstitial ad. getInstance creates the singleton, whose constructor
 * prepares the ad request and an InterstitialLoadCallback. loadAd() requests an ad, and that
 * callback stores it, records loadedAt and attaches InterstitialCallback, which clears the ad once
 * it is shown or dismissed and records lastShownTime. The show methods gate showAd() on the time
 * since the last show. A failed load sets pendingLoad and registers a ConnectivityReceiver that
 * calls loadAd() again when the network returns.
 */
package com.solrivo.android.main.ads.admob;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.utility.Util;

import callbacks.AdLoadListener;

public final class InterestitialLoader {
    /**
     * Null until getInstance runs, and null again after release().
     */
    private static InterestitialLoader instance;

    @Nullable InterstitialAd interstitialAd;
    @Nullable Activity activity;

    @Nullable AdLoadListener callback;
    boolean pendingLoad;
    /**
     * Time of the last successful load in milliseconds; 0 means nothing has loaded, which
     * loadAdIfExpired treats as not expired.
     */
    long loadedAt = 0;
    /**
     * Time in milliseconds when an ad last went full screen; at 0 the first show passes both
     * cooldowns.
     */
    long lastShownTime = 0;
    @Nullable private ConnectivityReceiver connectivityReceiver;
    private InterstitialAdLoadCallback loadCallback;
    private AdRequest adRequest;

    private InterestitialLoader(Activity activity, @Nullable AdLoadListener callback) {
        this.activity = activity;
        if (callback != null) this.callback = callback;
        // For ad-free users adRequest and loadCallback stay null, so loadAd() returns at its first
        // check.
        if (Util.isAdFree(activity)) return;
        {
            if (adRequest == null)
                adRequest = Util.buildAdRequest(this.activity);
            if (interstitialAd == null)
                loadCallback = new InterstitialLoadCallback(this);
        }
    }

    /**
     * Static so that InterstitialLoadCallback can call it after a failure. It registers at most
     * one receiver, on the application context.
     */
    static void registerNetworkReceiver(InterestitialLoader loader) {
        if (loader.connectivityReceiver == null)
            try {
                loader.activity.getApplicationContext().registerReceiver(
                        loader.connectivityReceiver = loader.new ConnectivityReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            } catch (Exception e) { e.printStackTrace(); }
    }

    public static InterestitialLoader getInstance(Activity activity,
            @Nullable AdLoadListener callback
    ) {
        // Later calls return the existing instance and ignore the activity and callback passed in;
        // setCallback changes the listener.
        if (instance == null)
            synchronized (InterestitialLoader.class) {
                if (instance == null)
                    instance = new InterestitialLoader(activity, callback);
            }
        return instance;
    }

    public final void release() {
        try {
            // The receiver is registered on the application context.
            activity.getApplicationContext().unregisterReceiver(connectivityReceiver);
        } catch (Exception e) { e.printStackTrace(); }
        connectivityReceiver = null;
        // With activity null, loadAd() on this object returns early from now on.
        activity = null;
        interstitialAd = null;
        callback = null;
        instance = null;
    }

    public final void showIfCooldownShort() {
        // Skips showing within 70 seconds of the last show. For example, with a show at t=0, a
        // call at t=60000 ms returns and a call at t=75000 ms shows.
        if (System.currentTimeMillis() - lastShownTime < 70000) return;
        showAd();
    }

    public final void showIfCooldownLong() {
        // Same gate with a 120-second cooldown.
        if (System.currentTimeMillis() - lastShownTime < 120000) return;
        showAd();
    }

    public final void showAd() {
        if (Util.isAdFree(activity)) return;
        try {
            // Shows only while the app is in the foreground; if that check throws, nothing is
            // shown. The ad is shown on the current activity, not on the one stored here.
            if (! DictionaryApplication.getInstance().isInForeground())
                return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            if (interstitialAd != null)
                interstitialAd.show(DictionaryApplication.getInstance().getCurrentActivity());
        } catch (Exception e) { e.printStackTrace(); }
    }

    public final void loadAd() {
        // When released, ad-free or in the background, this returns and pendingLoad keeps its
        // value, so a later connectivity broadcast can try again.
        if (activity == null || adRequest == null || loadCallback == null) return;
        if (! DictionaryApplication.getInstance().isInForeground()) return;
        // Retry state is cleared before the request; a new failure sets pendingLoad and registers
        // the receiver again.
        pendingLoad = false;
        try {
            activity.getApplicationContext().unregisterReceiver(connectivityReceiver);
        } catch (Exception e) { e.printStackTrace(); }
        connectivityReceiver = null;
        InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", adRequest, loadCallback);
    }

    /**
     * Example: loaded at t=1000 ms, a call reloads only once the clock passes 14401000 ms.
     */
    public final void loadAdIfExpired() {
        // Reload once the loaded ad is older than four hours.
        if ((loadedAt != 0) && (4 * 3600000L + loadedAt < System.currentTimeMillis()))
            loadAd();
    }

    public static InterestitialLoader peekInstance() {
        return instance;
    }

    public final boolean isAdReady() {
        // True from a successful load until the ad is shown, dismissed or fails to show.
        return interstitialAd != null;
    }

    public final void setCallback(@Nullable AdLoadListener listener) {
        callback = listener;
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Retries only after a failed load and only with the network up.
            if ( pendingLoad && Util.isNetworkAvailable(context) ) loadAd();
        }
    }
}
