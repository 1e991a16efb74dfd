/*
 * Packs two captured values, an index and a kind code into one object that can be called as a
 * one-argument function, so one class serves as many different callbacks. Each call reads kind,
 * casts first, second and the argument to the types that branch expects, and runs that branch. If
 * kind does not match the captured types, the call fails with a cast error. Kinds 0 to 5 have
 * their own branches, and any other value adds three list items.
 */
package app.compose

import androidx.collection.t0_2
import androidx.compose.foundation.ScrollNode
import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.`LazyListState$prefetchScope$1`
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt
import androidx.compose.material.c6_2
import androidx.compose.runtime.Composition
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.Placeable
import availability.AvailabilityContent
import booking.BookingFlowState
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import dispatch.ComposeContentLambda

/**
 * One-argument lambda shared by several screens; [kind] selects which body runs.
 */
class ComposeFunction1Dispatcher : Function1<Any?, Any?> {
    /**
     * Read on every call to pick the branch, so any value above 5 reaches the list-item branch.
     */
    val kind: Int
    val first: Any?
    val index: Int
    val second: Any?

    constructor(first: Any?, index: Int, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.index = index
        this.second = second
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val focusedIndex = first as MutableIntState
                val onFocus = second as Function2<Any?, Any?, Any?>
                val state = p1 as FocusState
                val focused = state.isFocused
                // When focus lands on a field other than the recorded one, the shared index moves
                // to this field and onFocus gets this index with an empty string. Otherwise, if
                // the record still names this field, it resets to -1. Example: record 2, field 3
                // gains focus, so the record becomes 3 and onFocus(3, "") runs; field 3 then loses
                // focus and the record becomes -1.
                if (focused && focusedIndex.intValue != index) {
                    focusedIndex.intValue = index
                    onFocus.invoke(index, "")
                } else if (focusedIndex.intValue == index) {
                    focusedIndex.intValue = -1
                }
                Unit
            }
            // Kinds 1 to 4 only unpack their captures and forward them to helpers. The index goes
            // in second position (third for kind 3), and the lambda argument goes last.
            1 -> {
                val node = first as ScrollNode
                val placeable = second as Placeable
                val scope = p1 as Placeable.PlacementScope
                ScrollNode.a(node, index, placeable, scope)
            }
            2 -> {
                val onPrefetch = first as Function1<*, *>
                val result = second as LazyListMeasureResult
                val scope = p1 as LazyLayoutPrefetchState.PrefetchResultScope
                `LazyListState$prefetchScope$1`.a(onPrefetch, index, result, scope)
            }
            3 -> ImeEditCommand_androidKt.b(first as String, second as List<*>, index, p1 as TextFieldBuffer)
            4 -> {
                val recomposeScope = first as RecomposeScopeImpl
                val instances = second as t0_2
                val composition = p1 as Composition
                RecomposeScopeImpl.a(recomposeScope, index, instances, composition)
            }
            5 -> {
                val onSelect = first as Function1<Any?, Any?>?
                val vehicles = second as List<*>
                val text = p1 as String?
                var result: Unit? = null
                // Returns null and skips onSelect when there is no callback or when the entry at
                // index is null. getOrNull also gives null when index is out of range, so with two
                // vehicles an index of 2 skips the call.
                if (onSelect != null) {
                    if ((vehicles.getOrNull(index) as Vehicle?) != null) {
                        result = onSelect.invoke(text) as Unit?
                    }
                }
                result
            }
            else -> {
                val item = first as BookingAvailabilityItem
                val flowState = second as BookingFlowState
                val scope = p1 as LazyListScope
                // Adds three items in a fixed order: the availability content for item, then
                // content built from item and flowState, then content built from index.
                scope.item(content = composableLambdaInstance(-1765775722, true, AvailabilityContent(item, 1)))
                scope.item(content = composableLambdaInstance(610638349, true, ComposeContentLambda(12, item, flowState)))
                scope.item(content = composableLambdaInstance(-1471913010, true, c6_2(index, 8)))
                Unit
            }
        }
    }

    constructor(first: Any?, second: Any?, index: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.index = index
    }
}
