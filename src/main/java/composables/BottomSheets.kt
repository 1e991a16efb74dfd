package composables

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ExplicitComposer
import br.com.dormerix.zonaazul.model.FuelType

/**
 * The vehicle form's fuel choice (app.ui.ScreenContentLambda kind 23), in the form the merged item
 * lambdas (VehicleFormContent) call it with their own Composer: one chip per fuel, a tap puts it in
 * or takes it out of the shared selection that the sheet's confirm button hands on.
 */
object BottomSheets {

    @JvmStatic
    fun lazyItemContent(items: List<*>, selected: SnapshotStateList<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        ExplicitComposer.render(composer, changed) { Chips(items, selected, inRow = false) }

    @JvmStatic
    fun flowRowContent(items: List<*>, selected: SnapshotStateList<*>, scope: FlowRowScope, composer: Composer, changed: Int): Any =
        ExplicitComposer.render(composer, changed) { Chips(items, selected, inRow = true) }

    @OptIn(ExperimentalLayoutApi::class)
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Chips(items: List<*>, selected: SnapshotStateList<*>, inRow: Boolean) {
        val selection = selected as SnapshotStateList<Any?>
        val chips: @Composable () -> Unit = {
            items.forEach { item ->
                FilterChip(
                    selected = item in selection,
                    onClick = { if (item in selection) selection.remove(item) else selection.add(item) },
                    label = { Text((item as? FuelType)?.title ?: item.toString()) },
                    modifier = Modifier.padding(end = 8.dp),
                )
            }
        }
        if (inRow) chips() else FlowRow(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) { chips() }
    }
}
