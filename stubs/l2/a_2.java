/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an interstitial ad. A
 * load never touches the network: it delivers a placeholder that names its ad unit id, or fails
 * when that id is empty; showing it opens a plain dialog over the activity.
 */
package l2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public final class a_2 {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an interstitial and reports to the callback on the main thread. */
    public static void a(Context context, final String adUnitId, AdRequest request, final b_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = LoadAdError.check(adUnitId);
                if (error != null) callback.a(error);
                else callback.b(new a_2(adUnitId));
            }
        });
    }

    /** Sets the full-screen callback. */
    public void b(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity. */
    public void d(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            if (callback != null) callback.b();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("Interstitial ad: " + adUnitId)
                .setPositiveButton("Close", null).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (callback != null) callback.a();
            }
        });
        dialog.show();
        if (callback != null) callback.c();
    }
}
