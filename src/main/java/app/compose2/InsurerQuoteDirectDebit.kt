package app.compose2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.compose.CodeInputScreen

// A label row of the insurer quote's direct-debit list (LazyItemContent 11), in the merged lambdas' form.
fun directDebitLabelItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
    CodeInputScreen.textItem(label, 14, false, composer, changed)
