package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play asset delivery's pack location: the folder that holds a fetched pack's files.
 */
public final class b_2 {
    private final String assetsPath;

    b_2(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String assetsPath() {
        return assetsPath;
    }
}
