package app.places

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

/**
 * One entry of a carousel list or of the parking places list (support/ScreenLambda kinds 9 and 10): the item's text; [selected] keeps the index of the chosen one, which a click sets and
 * which shows in the title colour.
 */
class CarouselItemContent(
    private val items: List<Any?>,
    private val selected: MutableIntState,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        Text(
            text = items[index]?.toString().orEmpty(),
            modifier = Modifier.fillMaxWidth()
                .clickable { selected.intValue = index }
                .padding(horizontal = 20.dp, vertical = 12.dp),
            color = if (selected.intValue == index) AppTheme.colors.titleText else AppTheme.colors.subtitleText,
            fontSize = 15.sp,
        )
    }
}
