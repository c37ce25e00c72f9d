/*
 * Adapts a listener so that it runs on a chosen executor. The completing code calls onComplete,
 * which only queues the wrapped listener on the executor and passes the same task through
 * unchanged.
 */
package tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import callbacks.OnCompleteListener;

/** Hands every completion to the listener on the executor. */
final class OnCompleteExecutorWrapper implements OnCompleteListener {

    private final Executor executor;
    private final OnCompleteListener listener;

    OnCompleteExecutorWrapper(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(@NonNull final Task task) {
        // Every completion is queued, success or failure; the two other wrappers filter by
        // outcome.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(task);
            }
        });
    }
}
