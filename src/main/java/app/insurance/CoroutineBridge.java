/*
 * Runs a suspending block to completion on the calling thread by wrapping it in a BlockingTask,
 * and returns whatever that coroutine produces.
 */
package app.insurance;

import app.database.access.BlockingTask;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineBridge {
    public static final Object runBlocking(Function2 function2) {
        // Clears the thread's interrupted flag before blocking.
        Thread.interrupted();
        BlockingTask task = new BlockingTask(function2, null);
        // runBlocking holds this thread until the task's coroutine finishes; the empty context
        // adds no dispatcher of its own.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, task);
    }
}
