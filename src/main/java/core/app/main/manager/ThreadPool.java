/*
 * Runs background work on at most two threads at once; extra tasks wait in an unbounded queue, and
 * because core threads may time out, both threads end after 30 seconds idle.
 */
package core.app.main.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's pool for background work.
 */
public final class ThreadPool extends ThreadPoolExecutor {

    private static final ThreadPool INSTANCE = new ThreadPool();

    private ThreadPool() {
        super(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        allowCoreThreadTimeOut(true);
    }

    public static ThreadPool getInstance() {
        return INSTANCE;
    }
}
