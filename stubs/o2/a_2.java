/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the options of a
 * native ad request and their builder.
 */
package o2;

import com.google.android.gms.ads.VideoOptions;

public final class a_2 {

    a_2() {
    }

    public static final class a_3 {

        /** Sets the video options. */
        public a_3 g(VideoOptions options) {
            return this;
        }

        /** Asks for one image or several. */
        public a_3 f(boolean multipleImages) {
            return this;
        }

        /** Builds the options. */
        public a_2 a() {
            return new a_2();
        }
    }
}
