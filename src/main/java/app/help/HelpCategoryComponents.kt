/*
 * Draws a help category's title and optional description in a padded full-width column, and
 * exposes that drawing as a static function that takes an explicit Composer and changed flags, so
 * code that already holds a Composer can draw it.
 */
package app.help

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.help.center.HelpCategoryItem
import theme.AppTheme
import app.compose.composableCall

/**
 * A help-center category shown inside an animated visibility block (ScreenContentDispatcher kind
 * 2): its title and description, in the form the merged lambdas call with their own Composer.
 */
object HelpCategoryComponents {

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun animatedCategoryContent(item: HelpCategoryItem, scope: AnimatedVisibilityScope, composer: Composer, changed: Int): Any {
        // The lambda is invoked through composableCall in its (item, Composer, Int) form, with the
        // caller's Composer and changed flags passed on unchanged.
        composableCall<(HelpCategoryItem, Composer, Int) -> Unit>(categoryContent)(item, composer, changed)
        return Unit
    }

    private val categoryContent: @Composable (HelpCategoryItem) -> Unit = { item ->
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)) {
            Text(text = item.title.orEmpty(), color = AppTheme.colors.titleText, fontSize = 16.sp)
            // A missing title draws an empty line, and a missing description draws nothing.
            item.description?.let { Text(text = it, color = AppTheme.colors.subtitleText, fontSize = 14.sp) }
        }
    }
}
