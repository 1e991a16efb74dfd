/*
 * Renders a contract-in-progress screen in two layouts that share ProcessingBody. The body draws a
 * fixed heading, then the vehicle model, the quote's insurer and title, and each contracting
 * detail, each only when present. Both layouts scroll and add a consultant button; the sectioned
 * one also offers a return button through onClose.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.HtmlText
import br.com.dormerix.zonaazul.model.form.InsurerProcessing
import theme.AppTheme

/** What both processing layouts show: the vehicle's model, the quote being contracted and the contracting details. */
@Composable
private fun ProcessingBody(processing: InsurerProcessing?) {
    // ProcessingBody has no layout of its own, so its children are placed by whichever Column the
    // caller wraps around it.
    Text("Estamos processando a sua contratação", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary)
    processing?.vehicleModel?.let { Text(it, Modifier.padding(top = 8.dp), color = AppTheme.colors.textSecondary) }
    processing?.quote?.let { quote ->
        Text(quote.insuranceCompany?.name ?: "", Modifier.padding(top = 12.dp), fontWeight = FontWeight.Bold)
        quote.title?.let { HtmlText(Modifier.padding(top = 4.dp), text = it) }
    }
    // Each detail string gets its own HtmlText in list order. A null or empty list adds nothing.
    processing?.contractingDetails?.forEach { HtmlText(Modifier.padding(top = 8.dp), text = it) }
}

/** The DETAILED processing layout: the processing body and the consultant call (onCallBpo). */
@Composable
fun InsurerQuoteProcessingDetailed(processing: InsurerProcessing?, onCallBpo: () -> Unit) {
    // The vertical scroll keeps long detail lists reachable. The button follows the body in the
    // scroll rather than being pinned to the bottom.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        ProcessingBody(processing)
        Button(onClick = onCallBpo, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) { Text("Falar com um consultor") }
    }
}

/** The other processing layout: the processing body, the consultant call (onCallBpo) and leaving the quote (onClose). */
@Composable
fun InsurerQuoteProcessingSectioned(processing: InsurerProcessing?, onCallBpo: () -> Unit, onClose: () -> Unit) {
    // This is the same scrolling body as the detailed layout, with a text button for onClose added
    // under the consultant button.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        ProcessingBody(processing)
        Button(onClick = onCallBpo, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) { Text("Falar com um consultor") }
        TextButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text("Voltar ao início") }
    }
}
