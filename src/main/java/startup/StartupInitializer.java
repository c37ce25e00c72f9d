/*
 * Stateless, with one static entry point: calling it twice runs Util.scheduleDailyTask twice.
 */
package startup;

import android.content.Context;

import com.solrivo.android.main.utility.Util;

/**
 * Work the application runs once it is created.
 */
public final class StartupInitializer {

    /**
     * Schedules the first daily word of the day run; each run schedules the next.
     */
    public static void initialize(Context context) {
        Util.scheduleDailyTask(context);
    }
}
