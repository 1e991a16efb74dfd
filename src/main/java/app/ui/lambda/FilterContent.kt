package app.ui.lambda

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.compose.CodeInputScreen

/**
 * Rows of the assistance filter list, in the form the merged item lambdas call them with their own
 * Composer: a label row (LazyItemContent 21).
 */
object FilterContent {

    @JvmStatic
    fun filterLabelItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 15, true, composer, changed)
}
