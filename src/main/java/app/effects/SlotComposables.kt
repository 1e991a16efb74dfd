package app.effects

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ExplicitComposer
import theme.AppColors

/** The fixed slots of a pick-one list (ScreenContentLambda kind 11): space above it and a line under it. */
object SlotComposables {
    val header: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }
    val divider: @Composable LazyItemScope.() -> Unit = { HorizontalDivider(color = AppColors.divider) }
}

/** The line between a list's title and subtitle (ScreenContentLambda kind 10). */
object SlotFactory {
    val separator: @Composable LazyItemScope.() -> Unit = { HorizontalDivider(color = AppColors.divider) }
}

/**
 * A row of a pick-one list (ScreenContentLambda kind 11): the option at the row's index, marked
 * when it is the one [selection] holds; a tap makes it the selection.
 */
class SlotItemContent(private val items: List<*>, private val selection: MutableState<*>) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val item = items[index]
        val state = selection as MutableState<Any?>
        ExplicitComposer.run(composer, changed) {
            Row(
                modifier = Modifier.fillMaxWidth().clickable { state.value = item }.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected = state.value == item, onClick = { state.value = item })
                Text(text = item.toString(), color = AppColors.titleText)
            }
        }
    }
}
