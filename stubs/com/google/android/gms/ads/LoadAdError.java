/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): why a request failed.
 */
package com.google.android.gms.ads;

public final class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the request can be served; the stand-in serves every request with an ad unit id.
     */
    public static LoadAdError check(String adUnitId) {
        return adUnitId == null || adUnitId.trim().isEmpty() ? new LoadAdError("Invalid ad unit id") : null;
    }
}
