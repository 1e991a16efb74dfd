/*
 * Runs tasks either on one background thread or by posting them to a looper's handler, chosen by
 * the mode fixed at construction. execute casts the delegate according to that mode.
 */
package app.executors;

import android.os.Looper;

import analytics.LooperHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import threading.NamedThreadFactory;

public final class DispatchExecutor implements Executor {
    public final int mode;
    public final Object delegate;
    public static volatile DispatchExecutor instance;

    public DispatchExecutor(int n) {
        this.mode = n;
        switch (n) {
            default: {
                // Mode 0 uses a single worker thread, so its tasks run one at a time in submission
                // order.
                this.delegate = Executors.newSingleThreadExecutor(new NamedThreadFactory(5));
                return;
            }
            case 2: {
                LooperHandler looperHandler = new LooperHandler(Looper.getMainLooper());
                Looper.getMainLooper();
                this.delegate = looperHandler;
                return;
            }
        }
    }
    /**
     * Mode 1 posts to the handler of the given looper rather than the main one.
     */
    public DispatchExecutor(Looper looper) {
        this.mode = 1;
        this.delegate = new LooperHandler(looper, 7);
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            default: 
            case 1: 
            // Posting queues the task to run later on that looper's thread, not inside execute.
            case 2: {
                ((LooperHandler) this.delegate).post(runnable);
                return;
            }
            case 0: 
        }
        ((ExecutorService) this.delegate).execute(runnable);
    }
}
