/*
 * Checks that TaskExecutor's shared instance runs work on a thread other than the caller's, and
 * that shutdown stops its pool and clears the executor field.
 */
package ad.core;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskExecutorTest {
    @Test
    public void tasksRunOnThePoolUntilShutdown() throws InterruptedException {
        TaskExecutor pool = TaskExecutor.getInstance();
        CountDownLatch ran = new CountDownLatch(1);
        Thread[] worker = new Thread[1];
        pool.execute(() -> {
            worker[0] = Thread.currentThread();
            ran.countDown();
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertNotEquals(Thread.currentThread(), worker[0]);

        // The pool reference is taken before shutdown because shutdown sets the field to null.
        java.util.concurrent.ThreadPoolExecutor executor = pool.executor;
        pool.shutdown();
        assertTrue(executor.isShutdown());
        assertNull(pool.executor);
    }
}
