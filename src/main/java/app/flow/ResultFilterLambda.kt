/*
 * Keeps the newest open result of each envelope in a shared ref. On close, it rethrows a failure
 * cause, or else flushes the pending value and sets the ref to the Done marker.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector

import app.channel.Closed
import app.channel.Envelope
import app.channel.Failed
import app.internal.Markers
import kotlin.jvm.internal.Ref

class ResultFilterLambda(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val latest: Ref.ObjectRef<Any?>
) : suspend (Envelope) -> Unit {
    override suspend fun invoke(param: Envelope) {
        val result = param.content
        val isClosed = result is Closed

        // Each open result overwrites the previous one, so only the newest is ever flushed.
        if (!isClosed) latest.element = result
        if (isClosed) {
            val cause = (result as? Failed)?.cause
            // A failed close throws before the flush, so the pending value is not emitted and Done
            // is not set.
            if (cause != null) throw cause

            // Flush the last pending value before marking the stream as done
            val pending = latest.element
            if (pending != null) downstream.emit(if (pending === Markers.Null) null else pending)
            latest.element = Markers.Done
        }
    }
}
