package ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryResponse
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrder
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPlans
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPreCheckoutResponse
import br.com.dormerix.zonaazul.model.parking.monthly.ParkingGarage
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.jalravo.R
import cards.CardInfo
import components.VehicleRaw
import theme.AppTheme

/** One tappable row of the monthly checkout's summary: its label and value. */
@Composable
private fun ResumeRow(title: String, value: String?, onClick: (() -> Unit)?) {
    Column(Modifier.padding(vertical = 6.dp)) {
        CardInfo(onClick = onClick) {
            Text(title, color = AppTheme.colors.textSecondary, fontSize = 12.sp)
            value?.let { Text(it, color = AppTheme.colors.textPrimary, fontWeight = FontWeight.SemiBold) }
        }
    }
}

/**
 * The monthly plan checkout's summary: the garage, the total of the pre-checkout and the rows the
 * user can review (personal document, vehicles, billing day, cards, residential address and, for a
 * company, its contract), each running its callback; the pay button runs onPay. An order still pending
 * payment shows first, and onPendingOrder opens it.
 */
@Composable
fun ParkingMonthlyResume(
    modifier: Modifier,
    preCheckoutResponse: MonthlyParkingPreCheckoutResponse?,
    garage: ParkingGarage?,
    monthlyOrder: MonthlyParkingOrder?,
    onReviewPersonalDocument: () -> Unit,
    onChangeVehicle: () -> Unit,
    onEditBillingDay: () -> Unit,
    onManageCards: () -> Unit,
    onResidentialAddress: () -> Unit,
    onCNPJContract: () -> Unit,
    onPay: () -> Unit,
    onPendingOrder: (MonthlyParkingOrder) -> Unit = {},
) {
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // The order waiting on its payment (a PIX's code): its title and message, a tap opens it.
        monthlyOrder?.takeIf { it.status == "PAYMENT_PENDING" || it.status == "PENDING" }
            ?.let { ResumeRow(it.title ?: "Pagamento pendente", it.message, { onPendingOrder(it) }) }
        ResumeRow("Estacionamento", listOfNotNull(garage?.name, garage?.address).joinToString("\n"), null)
        ResumeRow("Total", preCheckoutResponse?.total?.let { DateUtils.formatCurrency(it, false) }, null)
        ResumeRow("Documento", null, onReviewPersonalDocument)
        ResumeRow("Veículos", null, onChangeVehicle)
        ResumeRow("Dia da cobrança", null, onEditBillingDay)
        ResumeRow("Cartões", null, onManageCards)
        ResumeRow("Endereço residencial", null, onResidentialAddress)
        if (preCheckoutResponse?.legalPerson != null) ResumeRow("Contrato CNPJ", null, onCNPJContract)
        Button(onClick = onPay, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) { Text(stringResource(R.string.bank_slip_pay_button)) }
    }
}

/**
 * The summary of a migrated monthly contract: the garage of the plans, the vehicles, the billing
 * day, the payment notice and, for a company, its contract; the rows run their callbacks, and the
 * confirm button runs onConfirm.
 */
@Composable
fun ParkingMonthlyMigrateResume(
    modifier: Modifier,
    migrateSummary: MigrateSummaryResponse,
    requestPlans: MonthlyParkingPlans?,
    selectedVehicles: List<Vehicle>?,
    billingDay: Int,
    monthlyOrder: MonthlyParkingOrder?,
    onLinkClick: () -> Unit,
    onReviewAddress: () -> Unit,
    onEditVehicles: () -> Unit,
    onChangeBillingDay: () -> Unit,
    onPaymentMethodInfoClick: () -> Unit,
    onCNPJContractClick: () -> Unit,
    onConfirm: () -> Unit = {},
) {
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        ResumeRow("Estacionamento", requestPlans?.garage?.name, null)
        Column(Modifier.padding(vertical = 6.dp)) {
            CardInfo(onClick = onEditVehicles) {
                Text("Veículos", color = AppTheme.colors.textSecondary, fontSize = 12.sp)
                selectedVehicles.orEmpty().forEach { VehicleRaw(it) }
            }
        }
        ResumeRow("Dia da cobrança", if (billingDay > 0) "Dia $billingDay" else null, onChangeBillingDay)
        ResumeRow("Endereço", null, onReviewAddress)
        migrateSummary.paymentInfo?.let { ResumeRow(it.title ?: "Pagamento", it.subtitle, onPaymentMethodInfoClick) }
        if (migrateSummary.legalPerson != null) ResumeRow("Contrato CNPJ", null, onCNPJContractClick)
        Button(onClick = onConfirm, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) { Text("Confirmar") }
    }
}
