/*
 * Holds a shared executor that runs commands on the main thread; the private constructor keeps the
 * class from being instantiated.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {

    /** Posts each command to the main thread's looper. */
    public static final Executor MAIN_THREAD = new Executor() {
        // Bound to the main looper, so a post from any thread queues the command there.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private TaskExecutors() {}
}
