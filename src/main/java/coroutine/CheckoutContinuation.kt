/*
 * Resume point for TypedDelegate.checkout. When resumed, it stores the outcome in result and calls
 * checkout again with itself so the call can carry on from where it suspended. The suppressions
 * let it read Result's internal value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import app.delegates.TypedDelegate
import app.scope.SuspendScope
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CheckoutContinuation(
    val owner: TypedDelegate,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(value: Result<Any?>): Any? {
        // The suspending function reads the raw result object, not a boxed Result
        result = value.value
        // The sign bit on label marks the call as a resume of this object.
        label = label or Int.MIN_VALUE
        return owner.checkout(request = null, continuation = this)
    }
    var parentState : SuspendScope? = null
}
