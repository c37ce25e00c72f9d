/*
 * Implemented by ad callers; BannerAdLoader passes its AdView to onAdLoaded.
 */
package callbacks;

/**
 * Told what became of an ad request.
 */
public interface AdLoadListener {
    void onAdLoaded(Object ad);

    void onAdFailed();

    void onAdClosed();
}
