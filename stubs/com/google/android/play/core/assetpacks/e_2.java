package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play asset delivery's pack state, as sent to the state listeners.
 */
public final class e_2 {
    private final int status;

    e_2(int status) {
        this.status = status;
    }

    /** The pack's status; 4 is completed. */
    public int d() {
        return status;
    }
}
