/*
 * then may throw any Exception, and its return value is the continuation's result.
 */
package tasks;

import androidx.annotation.NonNull;

/**
 * What runs after a task completes, given that task; see Task.continueWithTask.
 */
public interface Continuation<ResultT, ContinuationResultT> {
    ContinuationResultT then(@NonNull Task<ResultT> task) throws Exception;
}
