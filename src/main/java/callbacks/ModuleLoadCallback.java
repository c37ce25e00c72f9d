/*
 * Callback with one method for success and one for an error.
 */
package callbacks;

/**
 * Told when an asset pack, or the database built from it, is ready or has failed.
 */
public interface ModuleLoadCallback {
    void onLoaded();

    void onLoadError();
}
