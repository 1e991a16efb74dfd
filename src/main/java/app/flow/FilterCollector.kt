package app.flow

import kotlinx.coroutines.flow.FlowCollector

import kotlin.jvm.internal.Ref

/** Drops values while [predicate] holds, then passes every value on. */
class FilterCollector(
    @JvmField val matched: Ref.BooleanRef,
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val predicate: suspend (Any?) -> Boolean
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Once one value fails the predicate, the flag stays set and the predicate is never called
        // again.
        if (matched.element || !predicate(value)) {
            matched.element = true
            downstream.emit(value)
        }
    }
}
