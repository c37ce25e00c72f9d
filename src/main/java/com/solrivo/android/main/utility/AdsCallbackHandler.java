/*
 * When the ads setup finishes, forwards onComplete to the MobileAdsClient singleton's
 * onSetupComplete, printing and swallowing any exception.
 */
package com.solrivo.android.main.utility;

import com.google.android.gms.ads.internal.client.MobileAdsClient;

import ads.AdsCallback;

final class AdsCallbackHandler implements AdsCallback {
    @Override
    public void onComplete() {
        try {
            MobileAdsClient.getInstance().onSetupComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
