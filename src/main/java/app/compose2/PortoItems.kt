package app.compose2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
 * Fixed items of the Porto card quote list (support/ScreenLambda kind 1): the header above the
 * card's selling points and the list's closing space.
 */
object PortoItems {

    @JvmField
    val bulletsHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.uikitb_porto_bullets_title),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
            color = AppTheme.colors.titleText,
            fontSize = 18.sp,
        )
    }

    @JvmField
    val footerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
    }
}
