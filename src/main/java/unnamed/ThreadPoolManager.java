/*
 * Lazily creates one process-wide holder of two fixed-size thread pools that share a priority
 * thread factory.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    public static final int NUM_CORES;
    public static final String TAG = "ThreadPoolManager";

    static {
        NUM_CORES = Runtime.getRuntime().availableProcessors();
    }

    private TaskHelper helper;
    private ThreadPoolExecutor threadPool;
    private ThreadPoolExecutor secondaryThreadPool;
    private PriorityThreadFactory threadFactory;
    /**
     * volatile together with the double check in getInstance makes other threads see a fully built
     * instance, and the lock ensures only one is created.
     */
    private static volatile ThreadPoolManager instance;

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }

        return instance;
    }


    private ThreadPoolManager() {
        AppLog.debug(TAG, "===================>number core="+NUM_CORES);
        // Thread.NORM_PRIORITY * 2 is 10, which android.os.Process reads as a nice value, the same
        // level as THREAD_PRIORITY_BACKGROUND.
        threadFactory = new PriorityThreadFactory(Thread.NORM_PRIORITY*2);

        // Core and maximum sizes are both twice the core count, for example 8 threads on 4 cores.
        // The unbounded queue holds extra tasks instead of rejecting them, and the 60-second
        // keep-alive does not shrink core threads.
        threadPool = new ThreadPoolExecutor(NUM_CORES * 2, NUM_CORES * 2, 60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory);

        secondaryThreadPool = new ThreadPoolExecutor(NUM_CORES * 2, NUM_CORES * 2, 60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory);

        helper = new TaskHelper();
    }

    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }
}
