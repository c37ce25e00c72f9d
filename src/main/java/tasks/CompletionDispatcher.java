/*
 * The lock is held only to add or to poll, never while a listener runs, so a listener may call add
 * without deadlock. Listeners run in the order they were added, on the thread that calls dispatch.
 */
package tasks;

import java.util.ArrayDeque;

import callbacks.OnCompleteListener;

/**
 * Listeners waiting for a task. dispatch hands the task to each waiting listener and forgets it,
 * so each listener hears of the completion once, however often dispatch runs.
 */
final class CompletionDispatcher {

    private final ArrayDeque<OnCompleteListener> queue = new ArrayDeque<>();

    void add(OnCompleteListener listener) {
        synchronized (queue) {
            queue.add(listener);
        }
    }

    void dispatch(Task task) {
        // Polls until empty, so a listener added during dispatch also runs in the same loop.
        while (true) {
            OnCompleteListener listener;
            synchronized (queue) {
                listener = queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.onComplete(task);
        }
    }
}
