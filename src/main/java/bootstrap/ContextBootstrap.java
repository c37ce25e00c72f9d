/*
 * Keeps the application context rather than the one passed in, so holding it statically keeps no
 * activity alive.
 */
package bootstrap;

import android.content.Context;

/**
 * Holds the application context for the parts that start before any activity.
 */
public final class ContextBootstrap {

    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
