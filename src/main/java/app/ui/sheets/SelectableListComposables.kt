package app.ui.sheets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ExplicitComposer
import components.RoundButton
import kotlin.jvm.functions.Function1

/**
 * The confirm row under a list of selectable options (ComposeCaseDispatcher 28, after the options
 * that share [selection], ScreenContentLambda 23), in the form the merged item lambdas call it with
 * their own Composer: enabled once something is selected, it hands the selected items on.
 */
object SelectableListComposables {

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun snapshotListItem(onConfirm: Function1<*, *>, selection: SnapshotStateList<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        ExplicitComposer.run(composer, changed) {
            RoundButton(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp),
                enabled = selection.isNotEmpty(),
                text = "Confirmar",
                size = "LARGE",
                onClick = { (onConfirm as (List<Any?>) -> Any?).invoke(selection.toList()) },
            )
        }
        return Unit
    }
}
