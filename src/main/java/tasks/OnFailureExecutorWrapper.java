/*
 * Reports only failures. On completion it checks the task's state, and for a failed task it queues
 * the failure listener on the executor with that task's exception.
 */
package tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import callbacks.OnCompleteListener;

/** Hands the exception of a failed task to the listener on the executor. */
final class OnFailureExecutorWrapper implements OnCompleteListener {

    private final Executor executor;
    private final OnFailureListener listener;

    OnFailureExecutorWrapper(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(@NonNull final Task task) {
        // Successful completions stop here, so the failure listener is never queued for them.
        if (task.isSuccessful()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The exception is read inside the runnable, on the executor's thread, not when
                // onComplete is called.
                listener.onFailure(task.getException());
            }
        });
    }
}
