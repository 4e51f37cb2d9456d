/*
 * A shared thread pool created on the first execute and dropped by shutdown, after which the next
 * execute builds a new one; execute and shutdown are synchronized so they do not race on the
 * field.
 */
package ad.core;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public ThreadPoolExecutor executor;
    public TaskExecutor() {
    }
    public static TaskExecutor getInstance() {
        return TaskExecutorHolder.get();
    }

    public synchronized void execute(Runnable runnable) {
        ensureExecutor();
        this.executor.submit(runnable);
    }
    public final void ensureExecutor() {
        if (this.executor == null) {
            // Three core threads, up to 50 in all, and a 200-task queue; once the queue is full
            // and all 50 threads are busy, DiscardPolicy silently drops new tasks.
            this.executor = new ThreadPoolExecutor(3,
                    50, 0, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<>(200),
                    Executors.defaultThreadFactory(),
                    new ThreadPoolExecutor.DiscardPolicy());
        }
    }

    public synchronized void shutdown() {
        if (this.executor != null) {
            this.executor.shutdown();
            this.executor = null;
        }
    }

    public static final class TaskExecutorHolder {
        public static final TaskExecutor instance = new TaskExecutor();

        public static TaskExecutor get() {
            return instance;
        }
    }
}
