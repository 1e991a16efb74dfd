/*
 * Implements a single Function1 whose behaviour is picked by `kind`, which is fixed by the public
 * constructor used. Each constructor packs its arguments into the shared `number`, `callback`,
 * `target` and `state` fields, and `invoke` casts them back for its branch. Kind 0 handles text
 * input: it keeps text within a length limit and records a validity code. Kind 1 configures the
 * builder passed to `invoke` from a serializer and a type map. Kind 2 registers one lazy-list item
 * per list element. Every branch returns Unit.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import app.booking.compose.BookingAvailabilityRow
import lazyrow.RowItemContent

@Suppress("UNCHECKED_CAST")
class DispatchingFunction1 private constructor(
    @JvmField val kind: Int,
    @JvmField val number: Int,
    @JvmField val callback: Any?,
    @JvmField val target: Any?,
    @JvmField val state: Any?
) : Function1<Any?, Any?> {
    /**
     * Builds kind 0. `maxLength` goes into `number`, the validator into `callback`, the text state
     * into `target` and the validity state into `state`.
     */
    constructor(state: MutableState<Any?>, validator: Function1<Any?, Any?>?, validityState: MutableState<Any?>, maxLength: Int)
        : this(0, maxLength, validator, state, validityState)

    /**
     * Builds kind 2, which `invoke` reaches through its `else` branch. `index` is carried in
     * `number` and handed to each row's content.
     */
    constructor(items: List<*>, modifier: Modifier, onItemClick: Function1<Any?, Any?>?, index: Int)
        : this(2, index, onItemClick, items, modifier)

    /**
     * Builds kind 1. `argumentName` is kept in `state` and is used only in the error message.
     */
    constructor(serializer: pv.a_2, index: Int, typeMap: Map<*, *>, argumentName: String)
        : this(1, index, serializer, typeMap, argumentName)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val validator = callback as Function1<Any?, Any?>?
                val textState = target as MutableState<Any?>
                val validityState = state as MutableState<Any?>
                val inputText = value as String
                val maxLength = number
                var validity = 0
                // This is true only when the limit is positive and the text is exactly at it. For
                // example, with a limit of 8, "12345678" gives true and "1234567" gives false.
                val forceShowError = maxLength > 0 && maxLength == inputText.length
                // Longer text is dropped, so the text state keeps its previous value, but the
                // validator below still sees the rejected text. A limit of 0 accepts only the
                // empty string.
                if (inputText.length <= maxLength) {
                    textState.value = inputText
                }
                // When there is no validator, the validity state is never written.
                if (validator != null) {
                    // 1 = valid, 2 = invalid at full length, 0 = not validated yet
                    if (validator(inputText) == true) {
                        validity = 1
                    } else if (forceShowError) {
                        validity = 2
                    }
                    // The code is written on every call, so a failing check below full length
                    // resets it to 0.
                    validityState.value = validity
                }
            }
            1 -> {
                val serializer = callback as pv.a_2
                val typeMap = target as Map<*, *>
                val argumentName = state as String
                val builder = value as g7.j_2
                val options = builder.a
                val descriptor = serializer.descriptor
                val index = number
                val elementDescriptor = descriptor.h(index)
                val elementNullable = elementDescriptor.b()
                // A null result is not allowed. It throws IllegalArgumentException with a message
                // built from `argumentName`, values from both descriptors, and the map's text.
                val navType = k7.d_2.a(elementDescriptor, typeMap)
                    ?: throw IllegalArgumentException(
                        k7.d_2.e(
                            argumentName,
                            elementDescriptor.i(),
                            serializer.descriptor.i(),
                            typeMap.toString()
                        )
                    )
                // `options.a` takes the element's nullability after the type is set. `options.c`
                // is only ever set to true here and is never cleared.
                builder.b(navType)
                options.a = elementNullable
                if (serializer.descriptor.j(index)) {
                    options.c = true
                }
            }
            else -> {
                val items = target as List<*>
                val modifier = state as Modifier
                val onItemClick = callback as Function1<Any?, Any?>?
                val scope = value as LazyListScope
                // This adds `items.size` entries with no keys. `BookingAvailabilityRow` is passed
                // as the content-type provider, and each entry renders `RowItemContent` with the
                // same list, modifier, click callback and `number`.
                scope.items(
                    items.size,
                    null,
                    BookingAvailabilityRow(items, 10),
                    composableLambdaInstance(
                        2039820996,
                        true,
                        RowItemContent(items, modifier, onItemClick, number)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
            }
        }
        return Unit
    }
}
