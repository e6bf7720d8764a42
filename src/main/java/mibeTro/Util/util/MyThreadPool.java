/*
 * Lazily builds one fixed-size executor of daemon threads and lets callers queue Runnables on it.
 */
package mibeTro.Util.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One shared pool for background work.
 */
public class MyThreadPool {

    private static MyThreadPool instance;
    private ExecutorService executor;

    private MyThreadPool() {
        // At least two threads, else one per core: 8 cores give 8 and a single core gives 2; extra
        // tasks wait in the pool's queue.
        executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // Daemon threads, so pending background work never keeps the process alive
                Thread thread = new Thread(runnable, "MyThreadPool");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Synchronized, so simultaneous first calls still build a single pool.
     */
    public static synchronized MyThreadPool Instance() {
        if (instance == null) {
            instance = new MyThreadPool();
        }
        return instance;
    }

    public void submit(Runnable runnable) {
        executor.submit(runnable);
    }

}
