package app.coroutine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.ExplicitComposer
import br.com.dormerix.zonaazul.model.form.InsuranceQuote
import br.com.dormerix.zonaazul.model.form.InsurerProcessing
import theme.AppColors

/** The space above the insurance quotes list (ScreenContentLambda kind 25). */
object QuotationHeader {
    val content: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }
}

/** The space closing the quote processing list (ScreenContentLambda kind 26). */
object QuotationFooter {
    val content: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(24.dp)) }
}

/**
 * A quote of the quotes list (ScreenContentLambda kind 25): its insurance company and title; a tap
 * hands the quote and its index to [onQuoteSelected].
 */
class QuoteItemContent(private val quotes: List<InsuranceQuote>, private val onQuoteSelected: Function2<*, *, *>) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val quote = quotes[index]
        ExplicitComposer.run(composer, changed) {
            Column(
                Modifier.fillMaxWidth()
                    .clickable { (onQuoteSelected as (Any?, Any?) -> Any?)(quote, index) }
                    .padding(16.dp)
            ) {
                quote.insuranceCompany?.name?.let { Text(it, color = AppColors.titleText, fontWeight = FontWeight.Bold) }
                quote.title?.let { Text(it, color = AppColors.titleText, fontSize = 14.sp) }
            }
        }
    }
}

/**
 * The space under the vehicle model at the top of the quote processing list (ScreenContentLambda
 * kind 26); it stands with or without a processing.
 */
class ProcessingHeader(@Suppress("unused") private val processing: InsurerProcessing?, @Suppress("unused") private val kind: Int) :
    Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        ExplicitComposer.run(composer, changed) { Spacer(Modifier.height(16.dp)) }
    }
}

/** A section of the quote processing (ScreenContentLambda kind 26); a tap hands it to [onSectionAction]. */
class SectionItemContent(private val sections: List<*>, private val onSectionAction: Function1<*, *>) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val section = sections[index]
        ExplicitComposer.run(composer, changed) {
            Text(
                section.toString(),
                modifier = Modifier.fillMaxWidth().clickable { (onSectionAction as (Any?) -> Any?)(section) }.padding(16.dp),
                color = AppColors.titleText
            )
        }
    }
}
