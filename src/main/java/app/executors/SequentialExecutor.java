package app.executors;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import wrappers.WrappedRunnable;

/**
 * Runs tasks one at a time in submission order on top of executor. At most one drain task is
 * outstanding at a time.
 */
public final class SequentialExecutor
implements Executor {
    public final Executor executor;
    public final ArrayDeque queue = new ArrayDeque();
    public final TaskRunner drainTask;
    public RunState runState;
    public long sequence;

    public SequentialExecutor(Executor executor) {
        this.drainTask = new TaskRunner(this, 1);
        this.runState = RunState.IDLE;
        this.sequence = 0L;
        executor.getClass();
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        // getClass serves as a null check before the task is queued.
        runnable.getClass();
        long sequenceAtSubmit;
        WrappedRunnable submitted;
        synchronized (this.queue) {
            RunState state = this.runState;
            // While a drain is queued or running, the task only joins the queue, and that drain
            // will pick it up.
            if (state == RunState.RUNNING || state == RunState.QUEUED) {
                this.queue.add(runnable);
                return;
            }
            sequenceAtSubmit = this.sequence;
            // Wrapping gives this submission a distinct object, so removeLastOccurrence removes
            // exactly it after a rejection.
            submitted = new WrappedRunnable(runnable, 4);
            this.queue.add(submitted);
            this.runState = RunState.QUEUING;
        }
        try {
            this.executor.execute(this.drainTask);
        }
        catch (RuntimeException | Error throwable) {
            synchronized (this.queue) {
                RunState state = this.runState;
                boolean removed = (state == RunState.IDLE || state == RunState.QUEUING) && this.queue.removeLastOccurrence(submitted);
                // A rejection is ignored only when a running drain has already taken the task
                if (!(throwable instanceof RejectedExecutionException) || removed) {
                    throw throwable;
                }
            }
            return;
        }
        // This unlocked read only skips the lock in the common case. The state is checked again
        // under the lock.
        if (this.runState == RunState.QUEUING) {
            synchronized (this.queue) {
                // A changed sequence means a drain has already started, and may have finished, so
                // marking QUEUED would be stale.
                if (this.sequence == sequenceAtSubmit && this.runState == RunState.QUEUING) {
                    this.runState = RunState.QUEUED;
                }
            }
        }
    }
}
