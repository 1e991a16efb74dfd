/*
 * Adds six items in a fixed order to a lazy list for the vehicle form, and that order is the order
 * on screen. The item builders receive the same form, state, padding and change callback.
 */
package composables

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.c6_2
import androidx.compose.runtime.State
import app.effects.LazyItemListContent
import app.form.ItemState

internal class VehicleFormContent2(
    private val form: ItemState,
    private val state: State<Any?>,
    private val padding: Float,
    private val onChange: (Any?) -> Unit,
    private val index: Int
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The first item is the shared spacer defined in VehicleViewSingletons.
        scope.item(content = VehicleViewSingletons.itemLambda)
        scope.item(
            content = ScopedContentFunction(0, form, state)
        )
        // The two ItemContentFunction items differ only in their last argument, which is 0 here
        // and 1 next.
        scope.item(
            content = ItemContentFunction(padding, onChange, state, 0)
        )
        scope.item(
            content = ItemContentFunction(padding, onChange, state, 1)
        )
        scope.item(
            content = LazyItemListContent(padding, onChange, form, state, 1)
        )
        scope.item(
            content = c6_2(index, 6)
        )
    }
}
