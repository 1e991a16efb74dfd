package app.magazine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.compose.CodeInputScreen

/** A list's footer text (LazyItemContent's default kind), in the form the merged item lambdas call it. */
object FooterContent {

    @JvmStatic
    fun footerLabelItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 12, false, composer, changed)
}
