package app.base

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.ExplicitComposer
import theme.AppTheme

/**
 * One row of a recharging point's device summary (support/ScreenLambda kind 28): its text. The
 * item lambda in the form that composableLambdaInstance calls (scope, index, composer, changed).
 */
class DeviceSummaryItems(
    private val items: List<String>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) =
        ExplicitComposer.run(composer, changed) { DeviceSummaryRow(items[index]) }
}

@Composable
private fun DeviceSummaryRow(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 4.dp),
        color = AppTheme.colors.subtitleText,
        fontSize = 14.sp,
    )
}
