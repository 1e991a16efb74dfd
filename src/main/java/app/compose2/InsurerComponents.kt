package app.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.ExplicitComposer
import br.com.dormerix.zonaazul.model.VehicleVersion
import theme.AppTheme

/**
 * Insurer components in the merged lambdas' form, with their own Composer: the carousel's page
 * indicator (app.ui.ScreenLambda 10: one dot per page, the current page's in the title colour) and
 * a vehicle model's version row.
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

    /**
     * A version row of the insurer quote's vehicle model list (VehicleModelItemContent): its name and
     * version label; a tap hands the version to [onClick].
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun ItemVehicleModelDetail(version: VehicleVersion, onClick: Function1<*, *>, composer: Composer, changed: Int, default: Int): Any =
        ExplicitComposer.render(composer, changed) {
            Column(Modifier.fillMaxWidth().clickable { (onClick as (Any?) -> Any?)(version) }.padding(horizontal = 20.dp, vertical = 12.dp)) {
                Text(version.name.orEmpty(), color = AppTheme.colors.titleText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                version.version?.let { Text(it, color = AppTheme.colors.subtitleText, fontSize = 14.sp) }
            }
        }
}
