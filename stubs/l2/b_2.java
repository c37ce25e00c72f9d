/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the callback of an
 * interstitial load.
 */
package l2;

import com.google.android.gms.ads.LoadAdError;

public abstract class b_2 {

    /** The load failed. */
    public abstract void a(LoadAdError loadAdError);

    /** The ad loaded; the argument is the l2.a_2 interstitial. */
    public abstract void b(Object ad);
}
