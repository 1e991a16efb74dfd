/*
 * Resume point for TypedDelegate.fetchStatus. It records the resumed value in result and calls
 * fetchStatus again with this continuation to continue the suspended work. The file suppressions
 * make Result's internal value readable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import app.delegates.TypedDelegate
import app.scope.SuspendScope
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FetchStatusContinuation(
    val owner: TypedDelegate,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(value: Result<Any?>): Any? {
        // The suspending function reads the raw result object, not a boxed Result
        result = value.value
        // The sign bit set here marks the call as a resume.
        label = label or Int.MIN_VALUE
        return owner.fetchStatus(continuation = this)
    }
    var parentState : SuspendScope? = null
}
