/*
 * Dispatches runnables to one of three places: the main thread's Handler, a single lazily started
 * HandlerThread for serial work, or a lazily created pool with four core threads for concurrent
 * work. forMode turns a ThreadMode into a TaskRunner that calls the matching run method. The lazy
 * fields use double-checked locking on the class, and they must stay volatile so other threads see
 * a fully built executor or handler.
 */
package app.topic;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
    public static volatile ScheduledExecutorService concurrentExecutor;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile Handler serialHandler;

    public interface TaskRunner {
        void execute(Runnable runnable);
    }

    public static void runConcurrent(Runnable runnable) {
        if (concurrentExecutor == null) {
            synchronized (TaskExecutor.class) {
                if (concurrentExecutor == null) {
                    // Unlike runSerial, this path does not wrap tasks in SafeRunnable.
                    concurrentExecutor = new FailFastExecutor(4, new NamedThreadFactory("APConcurrentThread"));
                }
            }
        }
        concurrentExecutor.schedule(runnable, 0L, TimeUnit.MILLISECONDS);
    }

    /**
     * Rethrows any failure of a finished task as a RuntimeException.
     */
    public static final class FailFastExecutor extends ScheduledThreadPoolExecutor {
        public FailFastExecutor(int corePoolSize, ThreadFactory threadFactory) {
            super(corePoolSize, threadFactory);
        }

        /**
         * The runnable here is the pool's own future for a finished one-shot task, so get returns
         * at once. A task's exception or a cancellation comes out of get and is rethrown as a
         * RuntimeException on the worker thread.
         */
        @Override
        public void afterExecute(Runnable runnable, Throwable th) {
            super.afterExecute(runnable, th);
            Future future = (Future) runnable;
            try {
                future.get();
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public ThreadGroup group;
        public String namePrefix;
        public int priority;
        public AtomicInteger threadCounter;

        public NamedThreadFactory(String namePrefix) {
            this.threadCounter = new AtomicInteger(1);
            SecurityManager securityManager = System.getSecurityManager();
            this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = namePrefix;
            this.priority = Thread.NORM_PRIORITY;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Names count up from 1 per factory, giving APConcurrentThread1, APConcurrentThread2
            // and so on; each thread is forced to non-daemon and normal priority.
            Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadCounter.getAndIncrement(), 0L);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != this.priority) {
                thread.setPriority(this.priority);
            }
            return thread;
        }
    }

    public static void runMain(Runnable runnable) {
        // Always posts, even when called from the main thread, so the runnable runs on a later
        // loop pass and not inline.
        mainHandler.postDelayed(runnable, 0L);
    }

    public static void runSerial(Runnable runnable) {
        if (serialHandler == null) {
            synchronized (TaskExecutor.class) {
                if (serialHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("APSerialThread");
                    handlerThread.start();
                    serialHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        // Tasks run one at a time in post order, and SafeRunnable reports SQLite full or locked
        // errors instead of letting them escape the serial thread.
        serialHandler.postDelayed(new SafeRunnable(runnable), 0L);
    }

    /**
     * Maps by ordinal, so the order MAIN, SERIAL, CONCURRENT in ThreadMode matters: reordering the
     * constants changes the thread each mode uses. Any other ordinal returns null, and each call
     * builds a new runner.
     */
    public static TaskRunner forMode(ThreadMode threadMode) {
        int ordinal = threadMode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    return null;
                }
                return new TaskRunner() {
                    @Override
                    public void execute(Runnable runnable) {
                        TaskExecutor.runConcurrent(runnable);
                    }
                };
            }
            return new TaskRunner() {
                @Override
                public void execute(Runnable runnable) {
                    TaskExecutor.runSerial(runnable);
                }
            };
        }
        return new TaskRunner() {
            @Override
            public void execute(Runnable runnable) {
                TaskExecutor.runMain(runnable);
            }
        };
    }
}
