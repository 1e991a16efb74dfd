/*
 * Continuation for TypedDelegate.sendRequest. When resumed, it keeps the value in result and
 * re-enters sendRequest with itself as continuation so the suspended request work continues. The
 * suppressions let the code read Result's internal value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import app.delegates.TypedDelegate
import app.scope.SuspendScope
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SendRequestContinuation(
    val owner: TypedDelegate,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(value: Result<Any?>): Any? {
        // The suspending function reads the raw result object, not a boxed Result
        result = value.value
        // The high bit on label signals a resume of this object.
        label = label or Int.MIN_VALUE
        return owner.sendRequest(config = null, response = null, continuation = this)
    }
    var parentState : SuspendScope? = null
}
