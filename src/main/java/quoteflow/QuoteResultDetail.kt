package quoteflow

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
import app.ui.HtmlText
import br.com.dormerix.zonaazul.model.form.FormCallToAction
import br.com.dormerix.zonaazul.model.form.InsuranceQuote
import br.com.dormerix.zonaazul.model.form.InsurerPreCheckout
import cards.CardInfo
import theme.AppTheme

/**
 * One quote in detail (the result detail screen and the quote screen's checkout step): the
 * insurer, the title with the price (its links go to onLinkClick), type and segment, and the ways
 * to pay. The button continues: onContinueClick on the checkout (the checkout's quote when none is
 * given), else onQuoteClick, titled by the call to action when there is one; the consultant call
 * shows while the live chat is on.
 */
@Composable
fun QuoteResultDetail(
    modifier: Modifier = Modifier,
    quote: InsuranceQuote?,
    checkout: InsurerPreCheckout? = null,
    callToAction: FormCallToAction? = null,
    onContinueClick: (() -> Any?)? = null,
    onQuoteClick: (() -> Any?)? = null,
    enabledLiveChat: Boolean = false,
    onLiveChatOnClick: (() -> Any?)? = null,
    onLinkClick: ((String) -> Unit)? = null,
) {
    val shown = quote ?: checkout?.quote
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        CardInfo {
            Text(shown?.insuranceCompany?.name ?: "", fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary)
            shown?.title?.let { HtmlText(Modifier.padding(top = 4.dp), text = it, onLinkClick = onLinkClick) }
            listOfNotNull(shown?.type, shown?.segment).takeIf { it.isNotEmpty() }?.let {
                Text(it.joinToString(" · "), color = AppTheme.colors.textSecondary)
            }
            shown?.paymentOptions?.forEach { option ->
                option.title?.let { HtmlText(Modifier.padding(top = 4.dp), text = it, onLinkClick = onLinkClick) }
            }
        }
        val onClick = onContinueClick ?: onQuoteClick
        if (onClick != null) {
            Button(onClick = { onClick() }, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                Text(callToAction?.title ?: "Continuar")
            }
        }
        if (enabledLiveChat && onLiveChatOnClick != null) {
            TextButton(onClick = { onLiveChatOnClick() }, modifier = Modifier.fillMaxWidth()) { Text("Falar com um consultor") }
        }
    }
}
