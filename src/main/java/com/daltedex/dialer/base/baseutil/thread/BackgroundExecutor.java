package com.daltedex.dialer.base.baseutil.thread;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Runs tasks on background threads. Tasks given the same serial id run one after another on that
 * serial's own thread, in the order they become due; a task may wait a delay first. Tasks given a
 * task id can be cancelled together with {@link #cancelAll}.
 */
public class BackgroundExecutor {

    public enum ThreadType {
        IO
    }

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BackgroundExecutor");
            thread.setDaemon(true);
            return thread;
        }
    };
    private static final ScheduledExecutorService sIoExecutor = Executors.newScheduledThreadPool(4, sThreadFactory);
    private static final Map<String, ScheduledExecutorService> sSerials = new ConcurrentHashMap<>();
    private static final Map<String, List<Future<?>>> sTasks = new ConcurrentHashMap<>();
    private static Scheduler sIntervalScheduler;

    public static void execute(Runnable runnable, ThreadType type) {
        execute(runnable, null, 0, null, type);
    }

    public static void execute(Runnable runnable, long delayMillis, ThreadType type) {
        execute(runnable, null, delayMillis, null, type);
    }

    public static void execute(Runnable runnable, String taskId, String serialId, ThreadType type) {
        execute(runnable, taskId, 0, serialId, type);
    }

    public static void execute(final Runnable runnable, final String taskId, long delayMillis, String serialId,
                               ThreadType type) {
        ScheduledExecutorService executor = serialId == null ? sIoExecutor : serial(serialId);
        if (taskId == null) {
            executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
            return;
        }
        final List<Future<?>> tasks = sTasks.computeIfAbsent(taskId, k -> new CopyOnWriteArrayList<>());
        final Future<?>[] self = new Future<?>[1];
        synchronized (self) {
            self[0] = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } finally {
                        synchronized (self) {
                            tasks.remove(self[0]);
                        }
                    }
                }
            }, delayMillis, TimeUnit.MILLISECONDS);
            tasks.add(self[0]);
        }
    }

    /**
     * Cancels every task with this id that has not run yet; with mayInterrupt also interrupts one
     * that is running.
     */
    public static void cancelAll(String taskId, boolean mayInterrupt) {
        List<Future<?>> tasks = sTasks.get(taskId);
        if (tasks == null) {
            return;
        }
        for (Future<?> task : tasks) {
            task.cancel(mayInterrupt);
            tasks.remove(task);
        }
    }

    /**
     * The background scheduler for Rx intervals.
     */
    public static synchronized Scheduler intervalBg() {
        if (sIntervalScheduler == null) {
            sIntervalScheduler = Schedulers.from(sIoExecutor);
        }
        return sIntervalScheduler;
    }

    private static ScheduledExecutorService serial(String serialId) {
        return sSerials.computeIfAbsent(serialId, k -> Executors.newSingleThreadScheduledExecutor(sThreadFactory));
    }
}
