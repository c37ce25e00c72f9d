/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the options of a
 * native ad request and their builder.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {

    NativeAdOptions() {
    }

    /**
     * Both setters drop their options here, while the SDK's builder keeps them for the request.
     */
    public static final class Builder {

        public Builder setVideoOptions(VideoOptions options) {
            return this;
        }

        public Builder setRequestMultipleImages(boolean multipleImages) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
