/*
 * Runs tasks on a pool of at most one thread, set up by whichever constructor is used. Mode 0
 * takes a context, a caller-supplied queue and a rejection handler, and logs any uncaught task
 * failure against that context. Mode 1 takes a thread host, uses an unbounded queue and a
 * NamedThreadFactory, and lets its idle thread exit after a minute. The mode also decides how
 * newTaskFor wraps runnables, while close shuts the pool down and blocks until it terminates.
 */
package analytics;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import java.util.concurrent.RejectedExecutionHandler;
import tasks.NamedThreadFactory;
import tasks.TaskFuture;
import tasks.ThreadHost;

public final class TaskExecutor extends ThreadPoolExecutor implements AutoCloseable {

    /**
     * 0 or 1, fixed by the constructor; afterExecute, close and newTaskFor branch on it.
     */
    public final int mode;
    /**
     * A Context in mode 0 and a ThreadHost in mode 1; afterExecute casts it to Context only in
     * mode 0.
     */
    public final Object owner;

    public TaskExecutor(Context context, LinkedBlockingQueue linkedBlockingQueue, RejectedExecutionHandler rejectedTaskHandler) {
        // Core and maximum size 1 make tasks run one at a time in queue order; keep-alive 0 has no
        // effect because the core thread does not time out in this mode.
        super(1, 1, 0, TimeUnit.MILLISECONDS, linkedBlockingQueue, rejectedTaskHandler);
        this.mode = 0;
        this.owner = context;
    }

    @Override
    public void afterExecute(Runnable runnable, Throwable throwable) {
        switch (this.mode) {
            case 0:
                // throwable is non-null only for a task that threw directly; failures of tasks
                // sent through submit are captured in their future and arrive here as null.
                if (throwable != null) {
                    AppLog.logError("Uncaught exception: ", throwable, (Context) this.owner);
                    return;
                }
                return;
            default:
                // Mode 1 keeps ThreadPoolExecutor's default hook.
                super.afterExecute(runnable, throwable);
                return;
        }
    }

    @Override
    public final void close() {
        switch (this.mode) {
            case 0:
                if ((ExecutorService) this != ForkJoinPool.commonPool()) {
                    boolean terminated = isTerminated();
                    if (!terminated) {
                        // shutdown refuses new tasks but lets queued ones finish; the loop then
                        // waits one day at a time until the pool terminates.
                        shutdown();
                        int interrupted = 0;
                        while (!terminated) {
                            try {
                                terminated = awaitTermination(1, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                // The first interrupt escalates to shutdownNow, which interrupts
                                // running tasks and drops queued ones; later interrupts only
                                // repeat the wait.
                                if (interrupted == 0) {
                                    shutdownNow();
                                    interrupted = 1;
                                }
                            }
                        }
                        if (interrupted != 0) {
                            // The loop swallowed the interrupt, so the flag is restored for the
                            // caller.
                            Thread.currentThread().interrupt();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                if ((ExecutorService) this != ForkJoinPool.commonPool()) {
                    boolean terminated = isTerminated();
                    if (!terminated) {
                        shutdown();
                        int interrupted = 0;
                        while (!terminated) {
                            try {
                                terminated = awaitTermination(1, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (interrupted == 0) {
                                    shutdownNow();
                                    interrupted = 1;
                                }
                            }
                        }
                        if (interrupted != 0) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public RunnableFuture newTaskFor(Runnable runnable, Object result) {
        switch (this.mode) {
            case 1:
                // Mode 1 wraps runnables passed to submit in a TaskFuture built with this
                // executor; mode 0 uses the standard future.
                return new TaskFuture(this, runnable, result);
            default:
                return super.newTaskFor(runnable, result);
        }
    }

    public TaskExecutor(ThreadHost threadHost) {
        // A one-minute keep-alive together with allowCoreThreadTimeOut below lets the single
        // thread exit when idle, with a new one started for the next task.
        super(1, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue());
        this.mode = 1;
        this.owner = threadHost;
        setThreadFactory(new NamedThreadFactory());
        allowCoreThreadTimeOut(true);
    }
}
