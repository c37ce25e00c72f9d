/*
 * Abstract completion handle: subclasses supply listener registration and the state queries, and
 * the two concrete helpers are built only from those. call starts the work on an executor and
 * completes a fresh TaskImpl from its value or exception. continueWithTask chains tasks: it
 * listens for this task's completion, asks the continuation for the next task, and copies that
 * task's outcome into a TaskImpl that it returns at once.
 */
package tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import callbacks.OnCompleteListener;

/**
 * The outcome of work that completes later, once, with a result or an exception. Listeners run on
 * the given executor, or on TaskExecutors.MAIN_THREAD.
 */
public abstract class Task<ResultT> {

    public abstract Task<ResultT> addOnFailureListener(OnFailureListener l);

    public abstract Task<ResultT> addOnFailureListener(Executor e, OnFailureListener l);

    public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> l);

    public abstract Task<ResultT> addOnSuccessListener(Executor e, OnSuccessListener<? super ResultT> l);

    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> l);

    @Nullable
    public abstract Exception getException();

    public abstract ResultT getResult();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    /**
     * Once this task completes, the continuation runs on the main thread and returns the next task;
     * the returned task completes as that one does, or fails with what the continuation throws.
     */
    @NonNull
    public <R> Task<R> continueWithTask(@NonNull final Continuation<ResultT, Task<R>> continuation) {
        // Handed back before this task completes, so every path below settles it with a result or
        // an exception.
        final TaskImpl<R> next = new TaskImpl<>();
        addOnCompleteListener(new OnCompleteListener<ResultT>() {
            @Override
            public void onComplete(@NonNull Task<ResultT> task) {
                // If the continuation throws, or returns null so that the chained
                // addOnCompleteListener call throws NullPointerException, next fails with that
                // exception instead of staying pending.
                try {
                    continuation.then(task).addOnCompleteListener(new OnCompleteListener<R>() {
                        @Override
                        public void onComplete(@NonNull Task<R> result) {
                            // The outcome is copied rather than the task: next takes the inner
                            // task's result on success, otherwise its exception.
                            if (result.isSuccessful()) next.setResult(result.getResult());
                            else next.setException(result.getException());
                        }
                    });
                } catch (Exception e) {
                    next.setException(e);
                }
            }
        });
        return next;
    }

    /**
     * Runs the work on the executor; the task completes with its value or with what it throws.
     */
    @NonNull
    public static <T> Task<T> call(@NonNull Executor executor, @NonNull final Callable<T> work) {
        // Only the runnable below ever settles this local task.
        final TaskImpl<T> task = new TaskImpl<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Only Exception is caught; an Error thrown by the work leaves the runnable
                // without setting either outcome.
                try {
                    task.setResult(work.call());
                } catch (Exception e) {
                    task.setException(e);
                }
            }
        });
        return task;
    }
}
