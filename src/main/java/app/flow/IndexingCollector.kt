/*
 * Pairs each value with a running index taken from a shared counter and forwards the pair
 * downstream.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector

import kotlin.collections.IndexedValue
import kotlin.jvm.internal.Ref

class IndexingCollector(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val counter: Ref.IntRef
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Post-increment hands out 0, 1, 2 and so on; past Int.MAX_VALUE the counter wraps
        // negative and is rejected.
        val index = counter.element++
        if (index < 0) throw ArithmeticException("Index overflow has happened")
        downstream.emit(IndexedValue(index = index, value = value))
    }
}
