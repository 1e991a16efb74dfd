package wrappers;

/**
 * A task put in its own Runnable (kind 4: SequentialExecutor's submission), so that one submission
 * is one object in the queue; running it runs the task.
 */
public final class WrappedRunnable implements Runnable {
    public final Runnable task;
    public final int kind;

    public WrappedRunnable(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        task.run();
    }
}
