/*
 * Suspends until a Guava ListenableFuture finishes and returns its value. A future that is already
 * done is read at once. Otherwise a completion listener and a cancellation handler link the
 * coroutine, the future and the worker. An ExecutionException is unwrapped, and its cause is
 * rethrown.
 */
package app.background

import java.util.concurrent.ExecutionException

import app.work.BackgroundWorker
import app.work.ImmediateExecutor
import app.work.WorkLogger

import com.google.common.util.concurrent.ListenableFuture

import kotlinx.coroutines.suspendCancellableCoroutine

object FutureAwaiter {

    suspend fun awaitFuture(future: ListenableFuture<*>, worker: BackgroundWorker): Any? {
        try {
            if (future.isDone) {
                // A finished future is read directly; interrupts are retried and the flag restored afterwards
                var interrupted = false
                try {
                    while (true) {
                        try {
                            // Since the future is done, get returns without blocking, and the only
                            // retry is after an interrupt.
                            return future.get()
                        } catch (e: InterruptedException) {
                            interrupted = true
                        }
                    }
                } finally {
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
        return suspendCancellableCoroutine { continuation ->
            future.addListener(ActivityHelper(future, continuation), ImmediateExecutor.INSTANCE)
            @Suppress("UNCHECKED_CAST")
            continuation.invokeOnCancellation(TaskCallback(0, worker, future) as (Throwable?) -> Unit)
        }
    }

    val TAG: String = WorkLogger.tagWithPrefix("WorkerWrapper")
}
