/*
 * Draws one help category as a padded full-width column: its title in bold, then its description
 * when there is one. The column is built inside ExplicitComposer.run, which gets the caller's
 * composer and change flags.
 */
package helpcenter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.ExplicitComposer
import br.com.dormerix.zonaazul.model.help.center.HelpCategoryItem
import theme.AppTheme

/**
 * A help category of the article search (app.ui.ScreenLambda 4), with the merged lambda's own
 * Composer: its title and description.
 */
object ArticleSearchComposables {

    @JvmStatic
    fun render(category: HelpCategoryItem, composer: Composer, changed: Int): Any {
        // The composer and changed flags go to ExplicitComposer.run unchanged; the Column block
        // below is the content it runs.
        ExplicitComposer.run(composer, changed) {
            Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // A null title is drawn as empty text rather than skipped, so the row keeps its
                // title line; a null description draws nothing at all.
                Text(category.title.orEmpty(), color = AppTheme.colors.titleText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                category.description?.let { Text(it, color = AppTheme.colors.subtitleText, fontSize = 14.sp) }
            }
        }
        // The result is Unit, typed as Any, so callers that expect an object get one.
        return Unit
    }
}
