package app.coroutines

import app.flow.EventScope

/**
 * Returns Unit at once, never suspending and never rethrowing the cause.
 */
class NoOpSuspendLambda {
    // Ignores both the scope and the cause.
    suspend operator fun invoke(scope: EventScope, cause: Throwable) = Unit
}
