package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play asset delivery's pack statuses, those the app reads.
 */
public final class AssetPackStatus {
    public static final int COMPLETED = 4;
    public static final int FAILED = 5;
    public static final int CANCELED = 6;

    private AssetPackStatus() {}
}
