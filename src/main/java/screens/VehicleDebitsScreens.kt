package screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.PaymentOption
import br.com.dormerix.zonaazul.model.TaxDebitOrder
import br.com.dormerix.zonaazul.model.VehicleTaxes
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout
import br.com.dormerix.zonaazul.utils.DateUtils
import components.InfoItem
import components.RoundButton
import debitstatus.DebitsStatus

/** The vehicle the IPVA steps are about (plate and model), with the step's back button. */
@Composable
private fun DebitsHeader(vehicle: Vehicle?, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onBack) { Text("Voltar") }
        Spacer(Modifier.width(8.dp))
        Column {
            Text(vehicle?.registrationPlate.orEmpty(), fontWeight = FontWeight.Bold)
            vehicle?.model?.let { Text(it) }
        }
    }
}

private fun money(value: Float?): String = DateUtils.formatCurrency(value ?: 0f, false)

/**
 * The IPVA checkout: the status alert (its action opens the server's web validation), each debt
 * with its total (a tap shows its detail, "Pagar" goes to the payment options for it), the order in
 * progress, the service fee info and the disclaimer.
 */
@Composable
fun VehicleDebits(
    checkout: VehicleTaxesCheckout?,
    order: TaxDebitOrder?,
    onPay: (VehicleTaxes) -> Unit,
    onDetail: (VehicleTaxes) -> Unit,
    onFeeInfo: (VehicleTaxes?) -> Unit,
    onWebValidation: (String?) -> Unit,
    disclaimer: String?,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        checkout?.statusInformation?.let { status ->
            Text(status.title.orEmpty(), fontWeight = FontWeight.Bold)
            status.description?.let { Text(it) }
            status.buttonText?.let { TextButton(onClick = { onWebValidation(status.url) }) { Text(it) } }
        }
        checkout?.title?.let { Text(it, fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 12.dp)) }
        checkout?.items.orEmpty().forEach { taxes ->
            Row(Modifier.fillMaxWidth().clickable { onDetail(taxes) }.padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(taxes.title.orEmpty(), fontWeight = FontWeight.Bold)
                    taxes.description?.let { Text(it) }
                    taxes.dueStatus?.let { Text(it) }
                }
                Text(money(taxes.totalDisplay ?: taxes.total))
            }
            if (checkout?.paymentEnabled == true) TextButton(onClick = { onPay(taxes) }) { Text("Pagar") }
            Divider()
        }
        order?.let { Text(listOfNotNull(it.title, it.message).joinToString("\n"), Modifier.padding(vertical = 12.dp)) }
        TextButton(onClick = { onFeeInfo(checkout?.items?.firstOrNull()) }) { Text("Sobre a taxa de serviço") }
        disclaimer?.let { Text(it, Modifier.padding(vertical = 8.dp)) }
    }
}

/**
 * The answer of the debts check when there is no checkout to show: its title and message; the
 * action the server names (actionLabel: e.g. sending the vehicle's documents) runs onAction with
 * the status, any other failure offers to try again (onRetry), and the vehicle can be changed.
 */
@Composable
fun VehicleDebitsStatusScreen(
    modifier: Modifier = Modifier,
    vehicle: Vehicle?,
    onBack: () -> Unit,
    status: DebitsStatus?,
    onAction: (DebitsStatus?) -> Unit,
    onChangeVehicle: () -> Unit,
    onRetry: () -> Unit,
) {
    Column(modifier.fillMaxSize().padding(horizontal = 20.dp)) {
        DebitsHeader(vehicle, onBack)
        Spacer(Modifier.height(24.dp))
        status?.title?.let { Text(it, fontWeight = FontWeight.Bold) }
        status?.message?.let {
            Spacer(Modifier.height(8.dp))
            Text(it)
        }
        Spacer(Modifier.height(24.dp))
        val actionLabel = status?.actionLabel
        if (actionLabel != null) {
            RoundButton(Modifier.fillMaxWidth(), text = actionLabel, size = "LARGE", onClick = { onAction(status) })
        } else if (status?.code != 200) {
            RoundButton(Modifier.fillMaxWidth(), text = "Tentar novamente", size = "LARGE", onClick = onRetry)
        }
        Spacer(Modifier.height(12.dp))
        RoundButton(Modifier.fillMaxWidth(), text = "Trocar veículo", style = "BRAND_STROKE", size = "LARGE", onClick = onChangeVehicle)
    }
}

/**
 * The ways to pay the checkout: each option with its payment type and the total it shows; a tap
 * picks it (onSelect). onFeeInfo explains the service fee.
 */
@Composable
fun PaymentOptionsScreen(
    modifier: Modifier = Modifier,
    vehicle: Vehicle?,
    onBack: () -> Unit,
    paymentOptions: List<PaymentOption>?,
    onSelect: (PaymentOption) -> Unit,
    onFeeInfo: () -> Unit,
) {
    Column(modifier.fillMaxSize()) {
        DebitsHeader(vehicle, onBack)
        Text("Como você quer pagar?", fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 12.dp))
        LazyColumn(Modifier.weight(1f)) {
            items(paymentOptions.orEmpty()) { option ->
                Row(
                    Modifier.fillMaxWidth().clickable { onSelect(option) }.padding(vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(option.paymentType.orEmpty(), Modifier.weight(1f))
                    Text(money(option.totalDisplay ?: option.total), fontWeight = FontWeight.Bold)
                }
                Divider()
            }
        }
        TextButton(onClick = onFeeInfo) { Text("Sobre a taxa de serviço") }
    }
}

/**
 * The detail before paying: the checkout's items, the chosen option's amounts (subtotal, service
 * fee, discount, total) and the pay button, which hands onPay the payment request for that option
 * (its payment type, and its preferred method unless paymentMethod is given).
 * onDocumentHelp explains where the documents come from.
 */
@Composable
fun VehicleDebitInformation(
    modifier: Modifier = Modifier,
    vehicle: Vehicle?,
    onBack: () -> Unit,
    checkout: VehicleTaxesCheckout?,
    paymentOption: PaymentOption?,
    paymentMethod: PaymentMethod?,
    onDocumentHelp: () -> Unit,
    onPay: (OrderPaymentRequest) -> Unit,
) {
    Column(modifier.fillMaxSize().padding(horizontal = 20.dp)) {
        DebitsHeader(vehicle, onBack)
        LazyColumn(Modifier.weight(1f)) {
            items(checkout?.items.orEmpty()) { InfoItem(it) }
            item {
                Spacer(Modifier.height(12.dp))
                AmountRow("Subtotal", paymentOption?.subtotal ?: checkout?.subtotal)
                AmountRow("Taxa de serviço", paymentOption?.serviceFee ?: checkout?.serviceFee)
                paymentOption?.discount?.let { AmountRow("Desconto", it) }
                AmountRow("Total", paymentOption?.totalDisplay ?: paymentOption?.total ?: checkout?.total, bold = true)
                TextButton(onClick = onDocumentHelp) { Text("De onde vêm esses dados?") }
            }
        }
        RoundButton(
            Modifier.fillMaxWidth().padding(vertical = 16.dp),
            enabled = paymentOption != null,
            text = "Pagar",
            size = "LARGE",
            onClick = {
                val request = OrderPaymentRequest(false)
                request.paymentMethod = paymentMethod ?: paymentOption?.preferredPaymentMethod ?: checkout?.preferredPaymentMethod
                request.methodId = request.paymentMethod?.id
                request.paymentMethodType = paymentOption?.paymentType
                onPay(request)
            },
        )
    }
}

@Composable
private fun AmountRow(label: String, value: Float?, bold: Boolean = false) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(label, Modifier.weight(1f))
        Text(money(value), fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)
    }
}
