/*
 * Routes each task by mode: to a two-thread pool, as a wrapped task to another Executor, as a post
 * to the main-thread handler, or to the measurement worker of a trigger manager.
 */
package app.executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.adapters2.MeasurementRuntime;
import app.adapters2.TriggerManager;
import app.adapters2.WorkerScheduler;

import concurrency.MainThreadExecutor;

import pools.PoolThreadFactory;

import wrappers.WrappedRunnable;

public final class RoutingExecutor implements Executor {
    public final int mode;
    public final Object target;
    public static volatile RoutingExecutor instance;

    public RoutingExecutor() {
        this.mode = 0;
        // Up to two tasks run at once, so order between tasks is not guaranteed.
        this.target = Executors.newFixedThreadPool(2, new PoolThreadFactory(1));
    }
    public RoutingExecutor(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            default: {
                // Any other mode expects a TriggerManager whose runtime scheduler is checked with
                // ensureInitialized before the task is handed to it.
                WorkerScheduler workerScheduler = ((MeasurementRuntime) ((TriggerManager) this.target).runtime).scheduler;
                MeasurementRuntime.ensureInitialized(workerScheduler);
                workerScheduler.runOnWorker(runnable);
                return;
            }
            case 2: {
                ((MainThreadExecutor) this.target).mainHandler.post(runnable);
                return;
            }
            case 1: {
                ((Executor) this.target).execute(new WrappedRunnable(runnable, 0));
                return;
            }
            case 0: 
        }
        ((ExecutorService) this.target).execute(runnable);
    }

}
