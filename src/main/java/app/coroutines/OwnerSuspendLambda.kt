package app.coroutines

import app.flow.EventScope

/**
 * Keeps owner strongly reachable for as long as this object lives.
 */
class OwnerSuspendLambda(private val owner: LambdaOwner) {
    suspend operator fun invoke(scope: EventScope, cause: Throwable) {
        // Only references the owner; nothing else is done.
        owner::class.java
    }
}
