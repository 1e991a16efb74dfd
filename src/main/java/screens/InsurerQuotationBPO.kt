package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.HtmlText
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.form.QuoteSheet

/**
 * The quote is with the insurer's consultants (BPO): the vehicle's plate, the sheet's title and
 * subtitle, and its call to action, which runs onClose.
 */
@Composable
fun InsurerQuotationBPO(modifier: Modifier, sheet: QuoteSheet, onClose: () -> Unit, vehicle: Vehicle?) {
    Column(modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        vehicle?.registrationPlate?.let { Text(it, fontWeight = FontWeight.Bold) }
        Spacer(Modifier.weight(1f))
        Text(sheet.title ?: "", fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        HtmlText(Modifier.padding(top = 12.dp), text = sheet.subTitle ?: "", textAlign = TextAlign.Center)
        Spacer(Modifier.weight(1f))
        Button(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text(sheet.callToAction ?: "") }
    }
}

/**
 * The quote could not be computed: a retry button (onRetry) and one that asks a consultant to
 * call (onCallBpo).
 */
@Composable
fun QuotationResultError(onRetry: () -> Unit, onCallBpo: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("Não foi possível concluir a cotação.", fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Button(onClick = onRetry, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) { Text("Tentar novamente") }
        Button(onClick = onCallBpo, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) { Text("Falar com um consultor") }
    }
}
