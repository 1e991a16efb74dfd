/*
 * Builds one of three selectable lists inside a lazy list. Each list is a header item followed by
 * one row per entry, and kind picks the header and the row type. All branches share the same list,
 * selection state and select callback. Each row also receives the list size, so the version and
 * state rows can tell whether they are last.
 */
package composables

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.compose.ListItemAccessLambda

internal class VehicleListBuilder(
    private val vehicles: List<*>?,
    private val onSelect: (Any?) -> Unit,
    private val selected: MutableState<Any?>,
    private val kind: Int
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // kind picks the header and the row content of the list
        when (kind) {
            0 -> {
                scope.item(content = VehicleListSingletons.versionHeader)
                // n is the list size, or 0 when the list is null. For three entries, n is 3, so
                // rows 0 and 1 get a divider and row 2 does not.
                val n = vehicles?.size ?: 0
                // A null list adds only the header, and an empty list adds the header with no
                // rows.
                if (vehicles != null) {
                    scope.items(
                    count = vehicles.size,
                    contentType = ListItemAccessLambda(vehicles, 22),
                    itemContent = { index -> VehicleVersionItemContent(vehicles, onSelect, selected, n).invoke(this, index) },
                    )
                }
            }
            // Kind 1 uses the year header and year rows.
            1 -> {
                scope.item(content = VehicleListSingletons.yearHeader)
                val n = vehicles?.size ?: 0
                if (vehicles != null) {
                    scope.items(
                    count = vehicles.size,
                    contentType = ListItemAccessLambda(vehicles, 23),
                    itemContent = { index -> VehicleYearItemContent(vehicles, onSelect, selected, n).invoke(this, index) },
                    )
                }
            }
            else -> {
                // Any kind other than 0 or 1 falls through to the state list.
                scope.item(content = VehicleListSingletons.stateHeader)
                val n = vehicles?.size ?: 0
                if (vehicles != null) {
                    scope.items(
                    count = vehicles.size,
                    contentType = ListItemAccessLambda(vehicles, 21),
                    itemContent = { index -> VehicleStateItemContent(vehicles, onSelect, selected, n).invoke(this, index) }
                    )
                }
            }
        }
    }
}
