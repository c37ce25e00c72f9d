/*
 * Holds the one-time outcome of an asynchronous operation, either a result or an exception, with
 * the completion flag and both values read and written only under lock. setResult and setException
 * throw if the task has already completed, while the try variants return false instead. Once
 * completion is recorded, the lock is released and the task is handed to the listener dispatcher.
 * Listeners added later trigger the private dispatch, which forwards to the dispatcher only once
 * the task is complete, so late listeners are still reached.
 */
package tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

import callbacks.OnCompleteListener;
import preconditions.Preconditions;

final class TaskImpl<ResultT> extends Task<ResultT> {

    /**
     * Completion is one-way: only the four set methods change it, and only from false to true.
     */
    @GuardedBy("lock") private boolean                         complete;
    @GuardedBy("lock") private Object                          result;
    /**
     * A null exception means success, so setException(null) leaves isSuccessful true and getResult
     * returning a null result.
     */
    @GuardedBy("lock") private Exception                       exception;
                       private final Object                    lock      = new Object();
                       private final CompletionDispatcher      listeners = new CompletionDispatcher();

    public final void setException(Exception e) {
        synchronized (lock) {
          Preconditions.checkState(!complete, "Task is already complete");
          complete = true;
          exception = e;
        }
        // The lock is released before the dispatcher is called, so it is not held during dispatch.
        listeners.dispatch(this);
    }

    public final void setResult(Object obj) {
        synchronized (lock) {
            Preconditions.checkState(!complete, "Task is already complete");
            complete = true;
            result = obj;
        }
        listeners.dispatch(this);
    }

    public final boolean trySetResult(Object obj) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = obj;
        }
        listeners.dispatch(this);
        return true;
    }

    public final boolean trySetException(Exception e) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            exception = e;
        }
        listeners.dispatch(this);
        return true;
    }

    // Notifies listeners right away when the task has already completed.
    private final void dispatch() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        // Calling the dispatcher after leaving the lock is sound because a completed task never
        // becomes incomplete again.
        listeners.dispatch(this);
    }


    TaskImpl() {}

    @Override
    public final Task<ResultT> addOnFailureListener(OnFailureListener l) {
        return addOnFailureListener(TaskExecutors.MAIN_THREAD, l);
    }

    @Override
    public final Task<ResultT> addOnFailureListener(Executor e, OnFailureListener l) {
         // Registering before the completion check means that if the task completes concurrently,
         // either the completing call's dispatch or this one runs after the listener is in place.
         listeners.add(new OnFailureExecutorWrapper(e, l));
         dispatch();
         return this;
    }

    @Override
    public final Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> l) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, l);
    }

    @Override
    public final Task<ResultT> addOnSuccessListener(Executor e, OnSuccessListener<? super ResultT> l) {
        listeners.add(new OnSuccessExecutorWrapper(e, l));
        dispatch();
        return this;
    }


    @Override
    public final Task<ResultT> addOnCompleteListener(OnCompleteListener l) {
        // Unlike failure and success listeners, complete listeners can only be registered to run
        // on the main-thread executor.
        listeners.add(new OnCompleteExecutorWrapper(TaskExecutors.MAIN_THREAD, l));
        dispatch();
        return this;
    }

    @Override
    @Nullable
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final ResultT getResult() {
        synchronized (lock) {
            // Calling getResult before completion fails this check; a stored exception takes
            // precedence and is thrown wrapped in ExecutionException.
            Preconditions.checkState(complete, "Task is not yet complete");
            if (exception != null) {
                throw new ExecutionException(exception);
            }
            // The result is stored as Object, so this cast is unchecked.
            return (ResultT) result;
        }
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }
}
