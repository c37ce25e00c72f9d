/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): video options of a
 * native ad.
 */
package com.google.android.gms.ads;

public final class VideoOptions {

    VideoOptions() {
    }

    public static final class Builder {

        /** The placeholder ads have no video to mute. */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
