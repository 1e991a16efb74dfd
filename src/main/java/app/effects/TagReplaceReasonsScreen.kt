/*
 * Lists the replacement reasons as full-width tappable rows with a divider under each, in a column
 * that scrolls once the list outgrows the screen; the screen keeps no selection of its own, so
 * what a pick does is left to onOptionClicked.
 */
package app.effects

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.TagReason
import theme.AppTheme

/** Why the toll tag is replaced: one row per reason the server offers (tag/replaceReasons); a tap picks it. */
@Composable
fun TagReplaceReasonsScreen(modifier: Modifier = Modifier, options: List<TagReason>?, onOptionClicked: (TagReason) -> Unit) {
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // A null list draws an empty column, and a reason whose text is null still draws a
        // tappable row with empty text.
        options.orEmpty().forEach { option ->
            Text(
                option.reason.orEmpty(),
                Modifier.fillMaxWidth().clickable { onOptionClicked(option) }.padding(horizontal = 20.dp, vertical = 16.dp),
                color = AppTheme.colors.onSurface,
            )
            Divider()
        }
    }
}
