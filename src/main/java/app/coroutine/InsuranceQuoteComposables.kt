package app.coroutine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.CodeInputScreen
import app.ui.ExplicitComposer
import br.com.dormerix.zonaazul.model.form.InsuranceQuote
import theme.AppTheme

/**
 * Rows of the insurer processing list, in the form the merged item lambdas call them with their own
 * Composer: the vehicle model label (LazyItemContent 23) and the quote (ScopedContentFunction 3: its
 * title and insurer; a tap hands the quote to the list's quote action).
 */
object InsuranceQuoteComposables {

    @JvmStatic
    fun quoteLabelItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 16, true, composer, changed)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun quoteItem(quote: InsuranceQuote, onQuoteAction: Function1<*, *>, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        ExplicitComposer.run(composer, changed) {
            Column(Modifier.fillMaxWidth().clickable { (onQuoteAction as (Any?) -> Any?)(quote) }.padding(horizontal = 20.dp, vertical = 12.dp)) {
                quote.title?.let { Text(it, color = AppTheme.colors.titleText, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
                quote.insuranceCompany?.name?.let { Text(it, color = AppTheme.colors.subtitleText, fontSize = 14.sp) }
            }
        }
        return Unit
    }

    /** [quoteItem] as the item content the processing list (ScreenContentLambda kind 26) adds. */
    @JvmStatic
    fun quoteItemContent(quote: InsuranceQuote, onQuoteAction: Function1<*, *>): (LazyItemScope, Composer, Int) -> Any =
        { scope, composer, changed -> quoteItem(quote, onQuoteAction, scope, composer, changed) }
}
