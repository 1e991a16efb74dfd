/*
 * Draws one row of the version list. The entry at index is cast to VehicleVersion, shown with a
 * remembered click action, and followed by a divider unless it is the last row as counted by
 * count.
 */
package composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.effects.VehicleModelClickAction
import theme.AppTheme
import br.com.dormerix.zonaazul.model.VehicleVersion

internal class VehicleVersionItemContent(
    private val versions: List<*>,
    private val onSelect: (Any?) -> Unit,
    private val selected: MutableState<Any?>,
    private val count: Int
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Any other entry type throws at this cast.
        val version = versions[index] as VehicleVersion
        // A row is selected when the shared selection equals the entry's version field. The click
        // action is rebuilt only when the entry or onSelect changes.
        VehicleVersionItem(
            version = version,
            onClick = remember(version, onSelect) { VehicleModelClickAction(selected, version, 3, onSelect) },
            selected = selected.value == version.version
        )
        // count comes from the caller, and if it is 0 or 1, no row gets a divider.
        if (index < count - 1) {
            Divider(color = AppTheme.colors.dividerColor(), thickness = 1.dp)
        }
    }
}
