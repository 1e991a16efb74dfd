package app.coroutines

import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps owner strongly reachable for as long as this object lives.
 */
class OwnerSuspendLambda(private val owner: LambdaOwner) {
    suspend operator fun invoke(scope: FlowCollector<Any?>, cause: Throwable) {
        // Only references the owner; nothing else is done.
        owner::class.java
    }
}
