/*
 * Fills a lazy list with one of two layouts, chosen by the constructor that built the object. The
 * first constructor gives a leading item followed by one row per list entry, and each row shares a
 * selection state and a click callback. The second gives a first item, then optional items for the
 * title, text, vehicle and quote of an InsuranceHybrid, then a shared footer. Both constructors
 * store their arguments in the same untyped fields, and invoke casts them back according to kind,
 * so those fields can only be read together with kind.
 */
package composables

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.z3
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.compose.LazyItemContent
import app.compose.ListItemAccessLambda
import app.compose.ScreenContentDispatcher
import app.coroutine.ListFooterSingletons
import app.effects.LazyItemListContent
import br.com.dormerix.zonaazul.model.form.InsuranceHybrid

internal class InsuranceContentBuilder : (LazyListScope) -> Unit {
    /**
     * Sets kind to 0, so that content holds the list, callback holds the click handler and state
     * holds the selection state.
     */
    constructor(spacing: Float, selectedIndex: MutableState<Any?>, items: List<*>?, onClick: (Any?) -> Unit) {
        kind = 0
        this.content = items
        this.callback = onClick
        this.padding = spacing
        this.state = selectedIndex
    }

    /**
     * Sets kind to 1, so callback holds the Modifier and state holds the click lambda; these are
     * different types than the first constructor stores in the same fields.
     */
    constructor(type: InsuranceHybrid?, modifier: Modifier, spacing: Float, onClick: () -> Unit) {
        kind = 1
        this.content = type
        this.callback = modifier
        this.padding = spacing
        this.state = onClick
    }

    /**
     * A value of 0 selects the list layout, and any other value selects the insurance layout.
     */
    private val kind: Int
    private val content: Any?
    private val padding: Float
    private val callback: Any?
    private val state: Any?

    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                val list = content as List<*>?
                val onClick = callback as (Any?) -> Unit
                val selectedIndex = state as MutableState<Any?>
                // The leading item is added even when the list is null, and in that case it is the
                // only item shown.
                scope.item(content = z3(padding, 1))
                if (list != null) {
                    // Each row creates its own VehicleTypeItemContent, which reads its entry by
                    // index. Because count is the list size, that index always stays in range.
                    scope.items(
                        count = list.size,
                        contentType = ListItemAccessLambda(list, 24),
                        itemContent = { index -> VehicleTypeItemContent(padding, selectedIndex, list, onClick).invoke(this, index) }
                    )
                }
            }
            else -> {
                val type = content as InsuranceHybrid?
                val modifier = callback as Modifier
                val onClick = state as () -> Unit
                scope.item(content = ScreenContentDispatcher(modifier, 22))

                // Each optional section is added only when both type and that property are
                // non-null. A null type therefore leaves only the first item and the footer.
                if (type != null) {
                    val title = type.title
                    if (title != null) {
                        scope.item(content = LazyItemContent(title, 22))
                    }
                }

                if (type != null) {
                    val text = type.text
                    if (text != null) {
                        scope.item(content = ScopedContentFunction(1, modifier, text))
                    }
                }

                if (type != null) {
                    val vehicle = type.vehicle
                    if (vehicle != null) {
                        scope.item(content = ScopedContentFunction(2, modifier, vehicle))
                    }
                }

                if (type != null) {
                    val quote = type.quote
                    if (quote != null) {
                        scope.item(
                            content = LazyItemListContent(padding, quote, modifier, onClick, 2)
                        )
                    }
                }

                // The footer is added every time, after any optional sections.
                scope.item(content = ListFooterSingletons.footer)
            }
        }
    }
}
