package threads;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A worker thread: its executor runs the tasks given to it one at a time on that thread;
 * isOnThread tells whether the caller runs there.
 */
public class ThreadHost {
    public final ExecutorService executor;
    private volatile Thread thread;

    public ThreadHost(String name) {
        executor = Executors.newSingleThreadExecutor(runnable -> thread = new Thread(runnable, name));
    }

    public boolean isOnThread() {
        return Thread.currentThread() == thread;
    }

    /** Throws when called on the main thread. */
    public static void checkWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
