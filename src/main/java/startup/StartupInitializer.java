package startup;

import android.content.Context;

/**
 * Work the application runs once it is created.
 */
public final class StartupInitializer {

    public static void initialize(Context context) {
    }
}
