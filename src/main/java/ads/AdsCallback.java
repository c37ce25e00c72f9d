/*
 * Callback with a single method, called once ad set-up has finished.
 */
package ads;

/**
 * Told when the app's ad set-up is complete.
 */
public interface AdsCallback {
    void onComplete();
}
