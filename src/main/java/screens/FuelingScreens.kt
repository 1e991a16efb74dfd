/*
 * Holds two fueling screens and a private row helper. The checkout screen reads state.fuelSession
 * and shows the units, the total and the preferred payment method; the method line and the bottom
 * button both call onAction. The receipt screen shows an optional promotion and a continue button.
 * Each screen pushes its button to the bottom with a weighted spacer.
 */
package screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.session.FuelingUiState
import app.ui.HtmlText
import br.com.dormerix.zonaazul.model.FuelingReceipt
import br.com.dormerix.zonaazul.utils.DateUtils
import components.RoundButton

/**
 * The fueling checkout: the session's litres and total and the payment method it will be charged
 * to (the preferred card); the button changes the method (onAction).
 */
@Composable
fun FuelingCheckoutScreen(state: FuelingUiState, modifier: Modifier = Modifier, onAction: () -> Unit) {
    val session = state.fuelSession
    Column(modifier.fillMaxSize().padding(20.dp)) {
        // The litres row is dropped entirely when units is null. Otherwise the value is shown
        // through toPlainString.
        session?.units?.let { CheckoutRow("Litros", it.toPlainString()) }
        // A missing session or total is formatted as 0 by DateUtils.formatCurrency, so the total
        // row appears in every case.
        CheckoutRow("Total", DateUtils.formatCurrency(session?.total ?: 0f, false), bold = true)
        Divider(Modifier.padding(vertical = 12.dp))
        val method = session?.preferredPaymentMethod
        Text("Forma de pagamento", fontWeight = FontWeight.Bold)
        // With a method, its type and masked last digits are joined by a space and null parts are
        // skipped. For example, type "Visa" with lastDigits "1234" gives "Visa •••• 1234", and
        // without digits only the type is shown.
        Text(
            if (method == null) "Nenhuma escolhida" else listOfNotNull(method.type, method.lastDigits?.let { "•••• $it" }).joinToString(" "),
            Modifier.fillMaxWidth().clickable(onClick = onAction).padding(vertical = 12.dp),
        )
        // In a Column, weight(1f) takes all free height, which pins the button to the bottom of
        // the screen.
        Spacer(Modifier.weight(1f))
        RoundButton(Modifier.fillMaxWidth(), text = "Trocar forma de pagamento", size = "LARGE", onClick = onAction)
    }
}

@Composable
private fun CheckoutRow(label: String, value: String, bold: Boolean = false) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(label, Modifier.weight(1f))
        Text(value, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)
    }
}

/** The fueling's receipt: its promotion text, and the button that goes on (onSelect). */
@Composable
fun FuelingReceiptScreen(modifier: Modifier = Modifier, item: FuelingReceipt?, onSelect: () -> Unit) {
    Column(modifier.fillMaxSize().padding(20.dp)) {
        Text("Abastecimento concluído", fontWeight = FontWeight.Bold, fontSize = 20.sp)
        item?.promotionText?.let {
            Spacer(Modifier.height(12.dp))
            HtmlText(text = it)
        }
        Spacer(Modifier.weight(1f))
        RoundButton(Modifier.fillMaxWidth(), text = "Continuar", size = "LARGE", onClick = onSelect)
    }
}
