package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play asset delivery's pack state, as sent to the state listeners.
 */
public final class AssetPackState {
    private final String name;
    private final int status;

    /**
     * Holds no byte counts or error code, unlike Play's pack state.
     */
    AssetPackState(String name, int status) {
        this.name = name;
        this.status = status;
    }

    /** The pack this state is for. */
    public String name() {
        return name;
    }

    /** The pack's status, one of AssetPackStatus. */
    public int status() {
        return status;
    }
}
