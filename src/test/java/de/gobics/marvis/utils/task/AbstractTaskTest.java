/*
 * Runs anonymous AbstractTask subclasses to check the order and values of listener news, that
 * cancel() from another thread ends a polling task, and that a task that throws still counts as
 * terminated.
 */
package de.gobics.marvis.utils.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class AbstractTaskTest {

    @Test
    public void listenersGetNewsAndProgressAsPercentage() throws Exception {
        final List<String> news = new ArrayList<String>();
        AbstractTask<String, Object> task = new AbstractTask<String, Object>() {
            @Override
            protected String doTask() {
                setTaskTitle("title");
                setTaskDescription("description");
                // Fires 0% at once, since progress is still 0 of 4.
                setProgressMax(4);
                for (int i = 0; i < 4; i++) {
                    // Each increment fires progress * 100 / 4: 25, 50, 75, then 100.
                    incrementProgress();
                }
                return "done";
            }
        };
        // Added before perform, so the listener hears every piece of news.
        task.addTaskListener(new AbstractTaskListener() {
            @Override
            public void setTaskTitle(String title) {
                news.add(title);
            }

            @Override
            public void setTaskDescription(String description) {
                news.add(description);
            }

            @Override
            public void setTaskProgress(int percentage) {
                news.add(percentage + "%");
            }
        });
        assertEquals("done", task.perform());
        assertEquals(Arrays.asList("title", "description", "0%", "25%", "50%", "75%", "100%"), news);
    }

    @Test(timeout = 10000)
    public void cancelFromAnotherThreadEndsTask() throws Exception {
        final AbstractTask<Object, Object> task = new AbstractTask<Object, Object>() {
            @Override
            protected Object doTask() throws Exception {
                // cancel() only sets a volatile flag; the loop ends because it polls isCanceled().
                while (!isCanceled()) {
                    Thread.sleep(10);
                }
                return null;
            }
        };
        Thread worker = new Thread(() -> {
            try {
                task.perform();
            } catch (Exception ex) {
                // Runnable cannot throw checked exceptions, so perform's are wrapped.
                throw new RuntimeException(ex);
            }
        });
        worker.start();
        // Gives the worker time to enter its loop; perform has not returned, so the task is not
        // yet terminated.
        Thread.sleep(100);
        assertFalse(task.isTerminated());
        task.cancel();
        // After join, perform's finally block has set terminated.
        worker.join();
        assertTrue(task.isTerminated());
    }

    @Test
    public void taskThatThrowsIsTerminated() {
        AbstractTask<Object, Object> task = new AbstractTask<Object, Object>() {
            @Override
            protected Object doTask() {
                // An unchecked exception passes through perform unchanged, and perform's finally
                // still marks the task terminated.
                throw new IllegalStateException("failed");
            }
        };
        try {
            task.perform();
            // fail throws an AssertionError, which catch (Exception) does not catch, so the test
            // fails if perform returns.
            fail();
        } catch (Exception ex) {
            assertEquals("failed", ex.getMessage());
        }
        assertTrue(task.isTerminated());
    }
}
