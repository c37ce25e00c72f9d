package com.solrivo.android.main.utility;

import com.google.android.gms.ads.internal.client.o2_2;

import ads.AdsCallback;

final class AdsCallbackHandler implements AdsCallback {
    @Override
    public void onComplete() {
        // Any exception is logged, so the completion callback never throws.
        try {
            o2_2.d().l();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
