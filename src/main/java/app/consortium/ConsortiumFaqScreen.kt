package app.consortium

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.HtmlText
import br.com.dormerix.zonaazul.model.FaqConfig
import theme.AppTheme

/**
 * The consortium FAQ: the HTML title, the highlight (its title and each advantage as label and
 * value), then the questions; a tapped question opens its answer and closes the one open before.
 * onBack is the screen's way out (the toolbar's back), kept for the caller's signature.
 */
@Composable
fun ConsortiumFaqScreen(config: FaqConfig, modifier: Modifier, onBack: () -> Unit) {
    val expanded = remember { mutableStateOf<String?>(null) }
    LazyColumn(modifier.fillMaxWidth()) {
        item {
            HtmlText(Modifier.padding(16.dp), text = config.title ?: "", fontSize = 22.sp)
        }
        config.highlight?.let { highlight ->
            item {
                Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                    Text(highlight.title ?: "", fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary)
                    highlight.list?.forEach { item ->
                        Text(item.label ?: "", Modifier.padding(top = 8.dp), fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary)
                        Text(item.value ?: "", color = AppTheme.colors.textSecondary)
                    }
                }
            }
        }
        items(config.faq ?: emptyList()) { faq ->
            Column(
                Modifier.fillMaxWidth()
                    .clickable { expanded.value = if (expanded.value == faq.question) null else faq.question }
                    .padding(16.dp)
            ) {
                Text(faq.question ?: "", fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary)
                if (expanded.value == faq.question) {
                    Text(faq.answer ?: "", Modifier.padding(top = 8.dp), color = AppTheme.colors.textSecondary)
                }
            }
            HorizontalDivider(color = AppTheme.colors.divider)
        }
    }
}

/**
 * The closing item of the consortium FAQ list (StateScopeLambda kind 12), in the form the merged
 * item lambdas call it with their own Composer (the list's closing spacer).
 */
fun stateItem(state: androidx.compose.runtime.MutableState<*>, scope: androidx.compose.foundation.lazy.LazyItemScope, composer: androidx.compose.runtime.Composer, changed: Int): Any =
    app.compose.CodeInputScreen.stateItem(state, scope, composer, changed)
