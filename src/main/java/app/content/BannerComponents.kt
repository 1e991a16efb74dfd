/*
 * Renders a banner row in a lazy list: bannerItem runs the private bannerContent lambda with the
 * caller's Composer and change flags, which draws the title and text stacked in a padded
 * full-width column.
 */
package app.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.Banner
import theme.AppTheme
import app.compose.composableCall

/**
 * A banner as a lazy list item (ScreenContentDispatcher kind 23): its title and text, in the form
 * the merged lambdas call with their own Composer.
 */
object BannerComponents {

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun bannerItem(banner: Banner, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        // The lambda is invoked as a function that also takes the Composer and changed mask, so it
        // joins the composition the caller is already in; scope is not read.
        composableCall<(Banner, Composer, Int) -> Unit>(bannerContent)(banner, composer, changed)
        return Unit
    }

    private val bannerContent: @Composable (Banner) -> Unit = { banner ->
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)) {
            // A null title or text drops that line; with both null the column keeps only its
            // padding.
            banner.title?.let { Text(text = it, color = AppTheme.colors.titleText, fontSize = 16.sp) }
            banner.text?.let { Text(text = it, color = AppTheme.colors.subtitleText, fontSize = 14.sp) }
        }
    }
}
