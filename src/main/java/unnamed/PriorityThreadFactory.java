/*
 * Creates threads whose tasks first set their own Android thread priority and then run.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    private final int priority;
    /**
     * Every newThread call overwrites this, so it only ever refers to the most recent thread.
     */
    private Thread lastThread;

    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    /**
     * The priority must be set from inside the new thread, because
     * android.os.Process.setThreadPriority with one argument applies to the calling thread. If it
     * fails, the task still runs at the priority it inherited.
     */
    private Runnable wrapRunnable(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    android.os.Process.setThreadPriority(priority);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }

                runnable.run();
            }
        };
    }

    @Override
    public Thread newThread(Runnable runnable) {
        lastThread = new Thread(wrapRunnable(runnable));

        return lastThread;
    }

}
