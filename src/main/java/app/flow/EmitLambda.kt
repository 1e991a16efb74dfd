package app.flow

import kotlinx.coroutines.flow.FlowCollector

import app.internal.Markers
import kotlin.jvm.internal.Ref

/** Emits the pending value (with the null marker unwrapped) and then clears it. */
class EmitLambda(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val latest: Ref.ObjectRef<Any?>
) : suspend () -> Unit {
    override suspend fun invoke() {
        val current = latest.element
        // The null marker stands for a real null value. A plain null means nothing is pending.
        downstream.emit(if (current === Markers.Null) null else current)
        // Clearing prevents the same value from being emitted twice.
        latest.element = null
    }
}
