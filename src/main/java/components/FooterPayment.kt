package components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.HtmlText
import br.com.dormerix.zonaazul.model.VehicleTaxes
import br.com.dormerix.zonaazul.utils.DateUtils
import theme.AppTheme

/** How a payment footer looks; every checkout uses DEFAULT. */
enum class FooterPaymentStyle {
    DEFAULT,
}

/**
 * The footer of a checkout: the terms to accept (when termsHtml is given; a tap on the text runs
 * onTermsClick), the total (label, "Total" when null; shown when showTotal), the payment note and the
 * pay button, enabled as told, which runs onClick.
 */
@Composable
fun FooterPayment(
    modifier: Modifier = Modifier,
    style: FooterPaymentStyle = FooterPaymentStyle.DEFAULT,
    onClick: () -> Unit,
    total: Float?,
    totalLabel: String? = null,
    showTotal: Boolean = true,
    enabled: Boolean = true,
    paymentTextFooter: String? = null,
    termsHtml: String? = null,
    onTermsClick: (() -> Unit)? = null,
    termsAcceptState: MutableState<Boolean>? = null,
) {
    Column(modifier.fillMaxWidth().background(AppTheme.colors.background).padding(20.dp)) {
        if (termsHtml != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (termsAcceptState != null) {
                    Checkbox(checked = termsAcceptState.value, onCheckedChange = { termsAcceptState.value = it })
                }
                HtmlText(
                    modifier = Modifier.weight(1f).clickable(enabled = onTermsClick != null) { onTermsClick?.invoke() },
                    text = termsHtml,
                )
            }
            Spacer(Modifier.height(12.dp))
        }
        if (showTotal) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(totalLabel ?: "Total", Modifier.weight(1f))
                Text(DateUtils.formatCurrency(total ?: 0f, false), fontWeight = FontWeight.Bold)
            }
        }
        if (paymentTextFooter != null) {
            Spacer(Modifier.height(8.dp))
            HtmlText(text = paymentTextFooter)
        }
        Spacer(Modifier.height(16.dp))
        RoundButton(Modifier.fillMaxWidth(), enabled = enabled, text = "Pagar", size = "LARGE", onClick = onClick)
    }
}

/** One item of a checkout's list: its title and description, and its total on the right. */
@Composable
fun InfoItem(item: VehicleTaxes) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(item.title.orEmpty(), fontWeight = FontWeight.Bold)
            item.description?.let { HtmlText(text = it) }
        }
        Spacer(Modifier.width(12.dp))
        Text(DateUtils.formatCurrency(item.totalDisplay ?: item.total ?: 0f, false))
    }
}
