/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a request that failed.
 */
package com.google.android.gms.ads;

/**
 * Has no code or message, unlike the SDK's error.
 */
public final class LoadAdError {

    /**
     * Null when the request can be served; the stand-in serves every request with an ad unit id.
     */
    public static LoadAdError check(String adUnitId) {
        return adUnitId == null || adUnitId.trim().isEmpty() ? new LoadAdError() : null;
    }
}
