package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play asset delivery's pack location: the folder that holds a fetched pack's files.
 */
public final class AssetPackLocation {
    private final String assetsPath;

    AssetPackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String assetsPath() {
        return assetsPath;
    }
}
