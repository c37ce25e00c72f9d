package com.solrivo.android.main.activity;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.utility.Util;

import callbacks.AdLoadListener;

/**
 * Shows a loaded native ad in the open word sheet's ad slot; a failed or closed ad hides it.
 */
final class AdLoadCallback implements AdLoadListener {
    final BottomSheetActivity activity;

    AdLoadCallback(BottomSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(final Object ad) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeAdView slot = adSlot();
                if (slot == null || !(ad instanceof NativeAd)) return;
                Util.populateNativeAd(slot, (NativeAd) ad);
                slot.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public final void onAdFailed() {
        hideSlot();
    }

    @Override
    public final void onAdClosed() {
        hideSlot();
    }

    private void hideSlot() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeAdView slot = adSlot();
                if (slot != null) slot.setVisibility(View.GONE);
            }
        });
    }

    private NativeAdView adSlot() {
        View sheet = activity.anchor;
        return sheet == null ? null : (NativeAdView) sheet.findViewById(R.id.ad_view);
    }
}
