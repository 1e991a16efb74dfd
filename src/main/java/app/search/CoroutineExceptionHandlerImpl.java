/*
 * Coroutine context element registered under the key a0_2.a that keeps a reference to its owning
 * Component. Its handleException receives the context and the throwable and returns without using
 * either.
 */
package app.search;

import ev.a0_2;
import ev.b0_2;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineExceptionHandlerImpl extends AbstractCoroutineContextElement implements b0_2 {
    public final Component owner;

    public CoroutineExceptionHandlerImpl(Component owner) {
        super(a0_2.a);
        this.owner = owner;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        // Uncaught exceptions are ignored.
    }
}
