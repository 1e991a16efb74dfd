/*
 * Draws the hybrid insurance offer and the quote flow's label row for callers that supply their
 * own Composer. renderHybrid runs its column inside that composer through ExplicitComposer and
 * returns Unit typed as Any, matching the lambdas it is called from; quoteFlowLabelItem hands its
 * label straight to CodeInputScreen.textItem.
 */
package app.coroutine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.ExplicitComposer
import br.com.dormerix.zonaazul.model.form.InsuranceHybrid
import theme.AppTheme
import androidx.compose.foundation.lazy.LazyItemScope
import app.compose.CodeInputScreen

/**
 * The hybrid insurance offer of the quote flow (app.ui.ScreenLambda 21), with the merged lambda's
 * own Composer: its title and text.
 */
object InsuranceQuoteFlowContentC {

    @JvmStatic
    fun renderHybrid(hybrid: InsuranceHybrid, composer: Composer, changed: Int): Any {
        ExplicitComposer.run(composer, changed) {
            Column(Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Title and text are each optional: a null one is skipped, and the 8 dp spacing
                // appears only between lines that are actually drawn.
                hybrid.title?.let { Text(it, color = AppTheme.colors.titleText, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
                hybrid.text?.let { Text(it, color = AppTheme.colors.subtitleText, fontSize = 14.sp) }
            }
        }
        return Unit
    }

    /** The quote flow's label row (LazyItemContent 22). */
    @JvmStatic
    fun quoteFlowLabelItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 18, true, composer, changed)
}
