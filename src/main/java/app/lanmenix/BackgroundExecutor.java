/*
 * Runs tasks on one shared background thread from a single-thread scheduled pool. submit wraps
 * each task in SafeRunnable first.
 */
package app.lanmenix;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 后台执行工具
 */
public abstract class BackgroundExecutor {
    public static ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    public static Future submit(Runnable runnable) {
        return executor.submit(new SafeRunnable(runnable));
    }

    /**
     * 捕获并打印运行时异常的 Runnable 包装
     */
    public static class SafeRunnable implements Runnable {
        public Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Runtime exceptions are printed and swallowed, so the returned Future completes
            // normally and get() yields null instead of throwing.
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
