/*
 * Callback with a single method that takes the chosen index.
 */
package dialog;

/**
 * Receives the index the user chose in a single-choice dialog.
 */
public interface DialogCallback {
    void onResult(int index);
}
