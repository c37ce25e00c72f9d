package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play asset delivery's pack state, as sent to the state listeners.
 */
public final class e_2 {
    private final String name;
    private final int status;

    e_2(String name, int status) {
        this.name = name;
        this.status = status;
    }

    /** The pack this state is for. */
    public String name() {
        return name;
    }

    /** The pack's status; 4 is completed. */
    public int d() {
        return status;
    }
}
