// Stand-in for ML Kit's legacy model migrator; see README "Stand-ins".
package com.google.mlkit.common.sdkinternal.model;

public abstract class LegacyModelMigrator {
    /** Moves models kept in an older place to where they are kept now. */
    public abstract void start();
}
