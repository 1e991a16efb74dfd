/*
 * Forwards, transforms or drops each value according to the mode fixed at construction. Mode 0
 * drops nulls, mode 1 keeps only SupportEvent values, and mode 3 forwards a pair's non-null second
 * element. Mode 2 builds a CollectionFlow from an owner, and modes 4 and 5 turn a layout size or
 * constraints into a FetcherFactory. Any other mode unwraps a Message. Casting modes throw
 * ClassCastException on values of the wrong type.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Constraints
import app.callbacks.OwnerCallback
import app.coroutines.CollectionFlow
import app.coroutines.LambdaOwner
import app.coroutines.OwnerSuspendLambda
import app.effects.SideEffectLambda
import app.size.Dimension
import app.size.FetcherFactory
import app.size.PixelSize
import app.store.Data
import app.store.Loading
import app.store.Message
import app.store.ReadFailure
import app.store.Unrecognized
import app.support.SupportEvent
import app.ui.image.ImageRequests
import kotlin.math.roundToInt

/**
 * Collector that maps or filters each value before passing it downstream;
 * [mode] selects which mapping is applied.
 */
class MappedCollector(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                if (value != null) downstream.emit(value)
            }
            1 -> {
                if (value is SupportEvent) downstream.emit(value)
            }
            2 -> {
                val value = value as LambdaOwner
                val defaults = CollectionFlow.Defaults
                val events = value.accumulator.flow as BroadcastFlow
                // The owner's accumulator events are wrapped first in ActionFlow with a
                // side-effect lambda, then in HookFlow with a suspend hook, and all of these are
                // built on the same owner.
                val flow = HookFlow(ActionFlow(events, SideEffectLambda(value, null, 5)), OwnerSuspendLambda(value, null))
                val source = value.source
                downstream.emit(CollectionFlow(flow, source.receiver, source.hints, OwnerCallback(value, 3)))
            }
            3 -> {
                // A value that is not a Pair fails this cast, and a null second element is skipped
                // rather than emitted.
                val it = (value as kotlin.Pair<*, *>).second
                if (it != null) downstream.emit(it)
            }
            // Size.Unspecified emits the Empty factory instead of a measured one.
            4 -> when (val value = value as Size) {
                Size.Unspecified -> downstream.emit(FetcherFactory.Empty)
                else -> {
                    val container = ImageRequests.DefaultFetcher
                    // Sizes below half a pixel in either direction produce nothing
                    val fetcher = if (value.width >= 0.5f && value.height >= 0.5f) FetcherFactory(
                        if (value.width.isFinite() && !value.width.isNaN()) PixelSize(value.width.roundToInt()) else Dimension.Undefined,
                        if (value.height.isFinite() && !value.height.isNaN()) PixelSize(value.height.roundToInt()) else Dimension.Undefined
                    ) else null

                    // For example, 0.4 by 100 gives null and nothing is emitted, while 100.6 by
                    // Infinity gives PixelSize(101) by Undefined because an infinite axis is not
                    // finite.
                    if (fetcher != null) downstream.emit(fetcher)
                }
            }
            5 -> {
                val value = value as Constraints
                val container = ImageRequests.DefaultFetcher
                // Constraints reporting isZero emit nothing, and an unbounded axis becomes
                // Undefined; for example, maxWidth 300 with unbounded height gives PixelSize(300)
                // by Undefined.
                val fetcher = if (!value.isZero) FetcherFactory(
                    if (value.hasBoundedWidth) PixelSize(value.maxWidth) else Dimension.Undefined,
                    if (value.hasBoundedHeight) PixelSize(value.maxHeight) else Dimension.Undefined
                ) else null

                if (fetcher != null) downstream.emit(fetcher)
            }
            else -> {
                // A Data message yields its content, a ReadFailure rethrows its cause, and Loading
                // or Unrecognized raise IllegalStateException as states that should not be
                // reached.
                val value = value as Message<*>
                when (value) {
                    is ReadFailure -> throw value.cause
                    is Data<*> -> downstream.emit(value.content)
                    is Loading, is Unrecognized -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
