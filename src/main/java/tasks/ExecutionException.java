/*
 * Unchecked exception whose cause is the failed task's exception.
 */
package tasks;

/**
 * Thrown by Task.getResult when the task failed; the cause is the task's exception.
 */
public final class ExecutionException extends RuntimeException {
    public ExecutionException(Throwable cause) {
        super(cause);
    }
}
