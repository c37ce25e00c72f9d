package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play asset delivery's state listener.
 */
public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
