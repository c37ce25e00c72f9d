package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play asset delivery's state listener; the state is an e_2.
 */
public interface f_2 {
    void onStateUpdate(Object state);
}
