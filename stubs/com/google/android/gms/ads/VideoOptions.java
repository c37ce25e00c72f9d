/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): video options of a
 * native ad.
 */
package com.google.android.gms.ads;

public final class VideoOptions {
    final boolean startMuted;

    VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static final class Builder {
        private boolean startMuted;

        /** Starts the video muted. */
        public Builder b() {
            startMuted = true;
            return this;
        }

        /** Builds the options. */
        public VideoOptions a() {
            return new VideoOptions(startMuted);
        }
    }
}
