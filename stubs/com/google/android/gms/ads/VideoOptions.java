/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): video options of a
 * native ad.
 */
package com.google.android.gms.ads;

public final class VideoOptions {

    VideoOptions() {
    }

    public static final class Builder {

        /** Starts the video muted; the placeholder ads have no video. */
        public Builder b() {
            return this;
        }

        /** Builds the options. */
        public VideoOptions a() {
            return new VideoOptions();
        }
    }
}
