// Stand-in for ML Kit's internal background executor: one shared thread that model records are
// written, listed and removed on; see README "Stand-ins".
package com.google.android.gms.internal.mlkit_translate;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BackgroundExecutor implements Executor {

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private final Executor thread = Executors.newSingleThreadExecutor();

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        thread.execute(command);
    }
}
