/*
 * Holds three list headers as lambdas created once in the object. Each one draws a bold,
 * full-width title through one private composable that looks up a string resource by its id.
 */
package composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.jalravo.R
import theme.AppColors

/** The headers of the vehicle pickers' lists (VehicleListBuilder): versions, years and states. */
object VehicleListSingletons {
    /**
     * As vals of an object, these lambdas are the same instance on every read. A list that takes
     * them gets identical header content each time.
     */
    val versionHeader: @Composable LazyItemScope.() -> Unit = { header(R.string.vehicles_detail_version_sheet_title) }
    val yearHeader: @Composable LazyItemScope.() -> Unit = { header(R.string.vehicles_detail_year_sheet_title) }
    val stateHeader: @Composable LazyItemScope.() -> Unit = { header(R.string.vehicle_state_sheet_title) }

    @Composable
    private fun header(title: Int) {
        // stringResource reads the text during composition, so the title follows the current
        // configuration's language.
        Text(
            text = stringResource(title),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp),
            color = AppColors.titleText,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
