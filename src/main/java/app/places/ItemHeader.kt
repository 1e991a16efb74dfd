/*
 * Provides one fixed lazy-list header: the places title from string resources, full width, padded
 * like the rows and drawn larger in the title colour.
 */
package app.places

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.jalravo.R
import theme.AppTheme

/** Header of the parking places list (support/ScreenLambda kind 10). */
object ItemHeader {

    /**
     * A field, so Java reads it without a getter; the LazyItemScope receiver lets it be passed
     * wherever a list item's content is expected.
     */
    @JvmField
    val content: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.uikitb_parking_places_title),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
            color = AppTheme.colors.titleText,
            fontSize = 18.sp,
        )
    }
}
