/*
 * Adapts a Callable to RunnableScheduledFuture for an Android Handler. run completes the inner
 * future with the callable's result or exception, using the completer held in pending. Both run
 * and the cancellation task (TaskRunner type 0, which also removes this object from the Handler)
 * claim that completer with getAndSet(null), so only the first of them acts.
 */
package app.executors;

import android.os.Handler;

import app.camera.CameraSession;
import completion.CompleterFuture;

import futures.FutureAdapter;

import holders.LiveDataHolder;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class HandlerScheduledFuture
implements RunnableScheduledFuture {
    /**
     * Absolute wall-clock time in milliseconds, not a delay.
     */
    public final long runAtMillis;
    public final Callable callable;
    public final CompleterFuture future;
    public final AtomicReference pending = new AtomicReference(null);

    public HandlerScheduledFuture(Handler handler, long l, Callable callable) {
        this.runAtMillis = l;
        this.callable = callable;
        this.future = FutureAdapter.create(new LiveDataHolder(this, handler, callable));
    }

    @Override
    public final boolean cancel(boolean bl) {
        return this.future.cancel(bl);
    }

    @Override
    public final int compareTo(Object object) {
        Delayed delayed = (Delayed) object;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Orders by remaining delay, so an earlier runAtMillis sorts first.
        return Long.compare(this.getDelay(timeUnit), delayed.getDelay(timeUnit));
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.future.delegate.get();
    }

    @Override
    public final Object get(long l, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.delegate.get(l, timeUnit);
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        // Example: a runAtMillis 1500 ms ahead gives 1 for SECONDS because convert truncates; the
        // result turns negative once the time has passed.
        return timeUnit.convert(this.runAtMillis - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.future.delegate.isDone();
    }

    @Override
    public final boolean isPeriodic() {
        return false;
    }

    @Override
    public final void run() {
        CameraSession completer = (CameraSession) this.pending.getAndSet(null);
        // A null completer means it was already claimed, so the callable is not called at all.
        if (completer != null) {
            try {
                completer.set(this.callable.call());
                return;
            }
            catch (Exception exception) {
                completer.setException(exception);
                return;
            }
        }
    }
}
