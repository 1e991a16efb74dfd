package app.coroutines

import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns Unit at once, never suspending and never rethrowing the cause.
 */
class NoOpSuspendLambda {
    // Ignores both the scope and the cause.
    suspend operator fun invoke(scope: FlowCollector<Any?>, cause: Throwable) = Unit
}
