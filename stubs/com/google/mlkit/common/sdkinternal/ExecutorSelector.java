// Stand-in for ML Kit's executor selector: the background thread translations run on;
// see README "Stand-ins".
package com.google.mlkit.common.sdkinternal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorSelector {

    private final Executor executor = Executors.newSingleThreadExecutor();

    public Executor getExecutor() {
        return executor;
    }
}
