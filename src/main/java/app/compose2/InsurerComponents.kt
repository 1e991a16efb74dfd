package app.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ExplicitComposer
import theme.AppTheme

/**
 * The insurer carousel's page indicator (app.ui.ScreenLambda 10), with the merged lambda's own
 * Composer: one dot per page, the current page's in the title colour.
 */
object InsurerComponents {

    @JvmStatic
    fun renderPager(pagerState: PagerState, composer: Composer, changed: Int): Any {
        ExplicitComposer.run(composer, changed) {
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp, androidx.compose.ui.Alignment.CenterHorizontally)) {
                repeat(pagerState.pageCount) { page ->
                    val color = if (page == pagerState.currentPage) AppTheme.colors.titleText else AppTheme.colors.subtitleText.copy(alpha = 0.3f)
                    Box(Modifier.size(8.dp).background(color, CircleShape))
                }
            }
        }
        return Unit
    }
}
