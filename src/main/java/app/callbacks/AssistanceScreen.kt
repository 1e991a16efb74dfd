/*
 * Builds the plan as a padded, scrolling column in which every nullable part is skipped when
 * absent, except the title, which falls back to an empty line. The button is always shown and only
 * calls action.
 */
package app.callbacks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.HtmlText
import br.com.dormerix.zonaazul.model.insurance.assistance.Assistance
import theme.AppTheme
import java.util.Locale

/**
 * The assistance checkout: the plan's title and total, its footer and terms texts, and the button
 * that goes on to pay (action: the payment methods).
 */
@Composable
fun AssistanceScreen(assistance: Assistance, action: () -> Unit) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(assistance.title ?: "", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary)
        assistance.total?.let {
            // Formats with the pt-BR locale, so 1234.5 renders as "R$ 1234,50", with a comma
            // decimal and no grouping, since %.2f adds no separators.
            Text(String.format(Locale("pt", "BR"), "R$ %.2f", it), Modifier.padding(top = 8.dp), fontWeight = FontWeight.Bold)
        }
        assistance.footer?.text?.let { HtmlText(Modifier.padding(top = 12.dp), text = it) }
        // Terms are set to 12sp; the footer passes no size.
        assistance.terms?.text?.let { HtmlText(Modifier.padding(top = 12.dp), text = it, fontSize = 12.sp) }
        Button(onClick = action, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) { Text("Contratar") }
    }
}
