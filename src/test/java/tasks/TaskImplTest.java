/*
 * Tests TaskImpl completion. The first result or exception wins, and later attempts either return
 * false (try methods) or throw (set methods). Listeners run through the main looper, including
 * those added after completion, so each test idles the looper before checking what they heard.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskImplTest {

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void completesOnceAndKeepsItsFirstOutcome() {
        TaskImpl<String> task = new TaskImpl<>();
        List<String> heard = new ArrayList<>();
        task.addOnSuccessListener(heard::add);
        task.setResult("first");
        // Once a result is set, both try methods return false and leave it unchanged.
        assertFalse(task.trySetResult("second"));
        assertFalse(task.trySetException(new RuntimeException()));
        try {
            task.setResult("third");
            fail();
        } catch (IllegalStateException expected) {
        }
        idle();
        assertEquals("first", task.getResult());
        assertTrue(task.isSuccessful());
        // The success listener heard only the first result, and only once.
        assertEquals(1, heard.size());
    }

    @Test
    public void listenerAddedAfterCompletionRunsOnceOnTheMainThread() {
        TaskImpl<String> task = new TaskImpl<>();
        task.setResult("done");
        List<String> heard = new ArrayList<>();
        task.addOnCompleteListener(t -> heard.add((String) t.getResult()));
        // Even on a finished task, the listener is not called at once; it waits for the main
        // looper.
        assertTrue(heard.isEmpty());
        idle();
        task.addOnSuccessListener(heard::add);
        idle();
        // Each of the two listeners ran once, so the count is 2.
        assertEquals(2, heard.size());
        try {
            // A task that has not finished has no result to give and throws IllegalStateException.
            new TaskImpl<String>().getResult();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void failureReachesFailureListenersAndContinuations() {
        TaskImpl<String> task = new TaskImpl<>();
        Exception error = new IllegalStateException("no model");
        List<Object> heard = new ArrayList<>();
        task.addOnSuccessListener(heard::add);
        task.addOnFailureListener(heard::add);
        Task<String> next = task.continueWithTask(t -> {
            // The continuation rethrows the first task's failure, so the next task must end with
            // the same exception.
            if (!t.isSuccessful()) throw t.getException();
            return t;
        });
        task.setException(error);
        idle();
        // Only the failure listener fires, and it receives the very exception that was set.
        assertEquals(1, heard.size());
        assertSame(error, heard.get(0));
        assertFalse(task.isSuccessful());
        try {
            task.getResult();
            fail();
        } catch (ExecutionException e) {
            assertSame(error, e.getCause());
        }
        assertTrue(next.isComplete());
        assertSame(error, next.getException());
    }
}
