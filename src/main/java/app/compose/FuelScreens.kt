package app.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/**
 * Items of the fueling screens, in the form the merged item lambdas call them with their own
 * Composer: a label row (LazyItemContent 0, e.g. the receipt's promotion text).
 */
object FuelScreens {

    @JvmStatic
    fun labelItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 14, false, composer, changed)
}
