/*
 * Executes each task inline on the calling thread in every mode except 2, which starts a new
 * thread per task.
 */
package app.executors;

import java.util.concurrent.Executor;

public final class ThreadingExecutor
implements Executor {
    public final int mode;
    public static volatile ThreadingExecutor instance;
    public static final ThreadingExecutor DIRECT;

    static {
        // DIRECT is a shared mode-3 instance, so tasks given to it finish before execute returns.
        DIRECT = new ThreadingExecutor(3);
    }

    public ThreadingExecutor(int n) {
        this.mode = n;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            default: {
                runnable.run();
                return;
            }
            case 3: {
                runnable.run();
                return;
            }
            case 2: {
                new Thread(runnable).start();
                return;
            }
            case 1: {
                runnable.run();
                return;
            }
            case 0: 
        }
        runnable.run();
    }
}
