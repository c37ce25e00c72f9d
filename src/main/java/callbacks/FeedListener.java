/*
 * Listener with hooks for a lookup starting, a word missing, and history being saved.
 */
package callbacks;

/**
 * Told by GalriLinAdapter how a word lookup goes.
 */
public interface FeedListener {
    void onLoadStarted();

    void onWordNotFound(String word);

    void onHistorySaved();
}
