/*
 * Reacts to native ad load failures and to open and close events for a SingleNativeLoader, writing
 * straight into its package-private fields. A failure clears the loading flag, tells the callback
 * and arms a connectivity receiver, so the loader's own receiver can retry once the network
 * returns.
 */
package com.solrivo.android.main.ads;

import android.content.IntentFilter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

final class NativeAdListener extends AdListener {
    final SingleNativeLoader loader;

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        loader.loading = false;
        if (loader.callback != null) loader.callback.onAdFailed();
        loader.retryOnNetwork = true;
        // At most one receiver is registered; load() unregisters it before the next request.
        if (loader.connectivityReceiver == null)
            try {
                loader.context.getApplicationContext().registerReceiver(
                        loader.connectivityReceiver = loader.new ConnectivityReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public final void onAdOpened() {
        // Marks the cached ad so the next load() passes it to the callback and then also requests
        // a fresh one.
        loader.shouldNotify = true;
    }

    @Override
    public final void onAdClosed() {
        if (loader.callback != null) loader.callback.onAdClosed();
    }

    NativeAdListener(SingleNativeLoader loader) {
        this.loader = loader;
    }
}
