/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an interstitial ad. A
 * load never touches the network: it delivers a placeholder that names its ad unit id, or fails
 * when that id is empty; showing it opens a plain dialog over the activity.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public final class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an interstitial and reports to the callback on the main thread. */
    public static void load(Context context, final String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = LoadAdError.check(adUnitId);
                if (error != null) callback.onAdFailedToLoad(error);
                else callback.onAdLoaded(new InterstitialAd(adUnitId));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity. */
    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("Interstitial ad: " + adUnitId)
                .setPositiveButton("Close", null).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();
        if (callback != null) callback.onAdShowedFullScreenContent();
    }
}
