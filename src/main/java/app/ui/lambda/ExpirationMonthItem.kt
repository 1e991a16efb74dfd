/*
 * Renders one month as a tappable lazy-list row under the composer its caller passes in. The month
 * number picks the name, and the row reports the tap through the untyped onAction.
 */
package app.ui.lambda

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ExplicitComposer
import br.com.dormerix.zonaazul.model.Insurer
import theme.AppColors
import java.text.DateFormatSymbols
import java.util.Locale

/**
 * The insured vehicle's policy expiration month in the insurer list (ScreenContentLambda kind 22):
 * the month's name (1 = January); a tap hands "EXPIRATION_MONTH" and the insurer to [onAction].
 */
class ExpirationMonthItem(
    private val insurer: Insurer?,
    private val onAction: Function2<*, *, *>,
    private val month: Int,
    @Suppress("unused") private val kind: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Month names come from the Brazilian Portuguese locale in lower case, so the first letter
        // is capitalised when drawn.
        val names = DateFormatSymbols(Locale("pt", "BR")).months
        // Months are 1-based: 3 reads names[2], the third month; a number outside 1 to 12, such as
        // 13, is shown as its digits.
        val name = if (month in 1..12) names[month - 1] else month.toString()
        ExplicitComposer.run(composer, changed) {
            Text(
                text = name.replaceFirstChar { it.uppercase() },
                color = AppColors.titleText,
                modifier = Modifier.fillMaxWidth()
                    .clickable { (onAction as (Any?, Any?) -> Any?)("EXPIRATION_MONTH", insurer) }
                    .padding(16.dp)
            )
        }
    }
}
