/*
 * Provides one shared thread pool whose threads are named, non-daemon and at normal priority.
 */
package app.config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {

    public static volatile ThreadPoolManager instance;
    private ExecutorService executor;

    private ThreadPoolManager() {
        // With a core of 3, a maximum of 100 and a 1024-slot queue, tasks run on at most 3 threads
        // until the queue is full. Only then are extra threads added, up to 100, and a task beyond
        // that is rejected with RejectedExecutionException by the default policy. A keep-alive of
        // 0 ends extra threads as soon as they go idle.
        executor = new ThreadPoolExecutor(
                3,
                100,
                0,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(1024),
                new NamedThreadFactory());
    }

    public static ThreadPoolManager getInstance() {
        if(instance == null) {
            synchronized (ThreadPoolManager.class) {
                if(instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    private static class NamedThreadFactory implements ThreadFactory {

        private static final AtomicInteger poolNanber = new AtomicInteger(1);
        private final AtomicInteger threadNamber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        NamedThreadFactory() {
            group = Thread.currentThread().getThreadGroup();
            // Names look like "pool-1-thread-2": the pool number counts factories created, and the
            // thread number counts threads made by this factory.
            namePrefix = "pool-" + poolNanber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            String name = namePrefix + threadNamber.getAndIncrement();
            Thread thread = new Thread(group, r, name, 0);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }

}
