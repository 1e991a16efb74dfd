/*
 * Runs submitted tasks one at a time in submission order on top of another Executor, by queueing
 * them and submitting a single drain task that empties the queue. The queue, runState and sequence
 * are written under the queue's monitor, while the tasks themselves run outside it. runState goes
 * from IDLE to QUEUING when a drain is submitted, then to QUEUED if the submit returns with no
 * drain started, to RUNNING while draining, and back to IDLE when the queue is empty.
 */
package app.executors;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import wrappers.WrappedRunnable;

public final class SequentialExecutor
implements Executor {
    public final Executor executor;
    public final ArrayDeque queue = new ArrayDeque();
    public final Runnable drainTask;
    public RunState runState;
    /**
     * Incremented each time a drain starts, letting execute tell whether a drain ran after its
     * submission.
     */
    public long sequence;

    public SequentialExecutor(Executor executor) {
        this.drainTask = () -> {
            try {
                drainQueue();
            }
            catch (Error error) {
                synchronized (queue) {
                    runState = RunState.IDLE;
                }
                throw error;
            }
        };
        this.runState = RunState.IDLE;
        this.sequence = 0L;
        // getClass throws NullPointerException on a null executor before it is stored.
        executor.getClass();
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        runnable.getClass();
        long sequenceAtSubmit;
        WrappedRunnable submitted;
        synchronized (this.queue) {
            RunState state = this.runState;
            // A pending or running drain will poll this task, so no new drain is submitted.
            if (state == RunState.RUNNING || state == RunState.QUEUED) {
                this.queue.add(runnable);
                return;
            }
            sequenceAtSubmit = this.sequence;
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
                // Removal is attempted only before a drain has started; once RUNNING or QUEUED the
                // task stays for that drain.
                boolean removed = (state == RunState.IDLE || state == RunState.QUEUING) && this.queue.removeLastOccurrence(submitted);
                // A rejection is ignored only when a running drain has already taken the task
                if (!(throwable instanceof RejectedExecutionException) || removed) {
                    throw throwable;
                }
            }
            return;
        }
        if (this.runState == RunState.QUEUING) {
            synchronized (this.queue) {
                // An unchanged sequence shows no drain began meanwhile; otherwise a drain may
                // already have run and gone IDLE, and marking it QUEUED would stop later
                // submissions from starting a drain.
                if (this.sequence == sequenceAtSubmit && this.runState == RunState.QUEUING) {
                    this.runState = RunState.QUEUED;
                }
            }
        }
    }

    public void drainQueue() {
        boolean hasSetRunning = false;
        boolean interrupted = false;
        try {
            while (true) {
                Runnable runnable;
                ArrayDeque queue = this.queue;
                synchronized (queue) {
                    if (!hasSetRunning) {
                        SequentialExecutor sequentialExecutor = this;
                        // Another drain is already running on this executor
                        if (sequentialExecutor.runState == RunState.RUNNING) {
                            return;
                        }
                        sequentialExecutor.sequence += 1L;
                        sequentialExecutor.runState = RunState.RUNNING;
                        hasSetRunning = true;
                    }
                    runnable = (Runnable) this.queue.poll();
                    if (runnable == null) {
                        this.runState = RunState.IDLE;
                        return;
                    }
                }
                // Clearing the interrupt flag before each task keeps one task's interrupt from
                // reaching the next; the flag is restored in finally.
                interrupted |= Thread.interrupted();
                try {
                    runnable.run();
                }
                catch (RuntimeException runtimeException) {
                    // A RuntimeException is logged and draining continues; an Error escapes to
                    // drainTask, which resets runState to IDLE.
                    Log.d("SequentialExecutor", "Exception while executing runnable " + runnable, runtimeException);
                }
            }
        }
        finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
