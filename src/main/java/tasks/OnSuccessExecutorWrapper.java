/*
 * Reports only successes. On completion it checks the task's state, and for a successful task it
 * queues the success listener on the executor with that task's result.
 */
package tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import callbacks.OnCompleteListener;

/** Hands the result of a successful task to the listener on the executor. */
final class OnSuccessExecutorWrapper implements OnCompleteListener {

    private final Executor executor;
    private final OnSuccessListener listener;

    OnSuccessExecutorWrapper(Executor executor, OnSuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(@NonNull final Task task) {
        // Failed completions return here, so getResult below is only read for a task reported
        // successful.
        if (!task.isSuccessful()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(task.getResult());
            }
        });
    }
}
