package app.compose2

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

/**
 * Fixed headers of the Porto card "more info" list (support/ScreenLambda kind 2): above the bullet
 * points when the page has a title, and above the footer notes.
 */
object DetailItems {

    @JvmField
    val titleHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.uikitb_porto_more_info_title),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
            color = AppTheme.colors.titleText,
            fontSize = 18.sp,
        )
    }

    @JvmField
    val footerHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.uikitb_porto_notes_title),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
            color = AppTheme.colors.subtitleText,
            fontSize = 15.sp,
        )
    }
}
