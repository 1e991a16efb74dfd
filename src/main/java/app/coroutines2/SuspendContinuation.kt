/*
 * Keeps the state, result and label of a suspended CallbackDispatcher.dispatch call. On
 * resumption, invokeSuspend stores the result, marks label and passes this object back to
 * dispatch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines2

import app.base.CallbackDispatcher
import app.request.RequestState
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation that re-enters CallbackDispatcher.dispatch when resumed
class SuspendContinuation(
    val dispatcher: CallbackDispatcher,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var state: RequestState? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The OR keeps label's lower bits and sets the sign bit: label 1 becomes 0x80000001, a
        // negative number.
        this.label = this.label or Int.MIN_VALUE
        return dispatcher.dispatch(null, this)
    }
}
