package app.base

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.CodeInputScreen

/**
 * Rows of a recharging point's details list (name, address, opening time) and its closing spacer,
 * in the form the merged item lambdas call them with their own Composer.
 */
object CounterContent {

    @JvmStatic
    fun counterTitleItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 20, true, composer, changed)

    @JvmStatic
    fun counterTextItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 15, false, composer, changed)

    @JvmStatic
    fun counterCaptionItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 13, false, composer, changed)

    @JvmStatic
    fun stateItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.stateItem(state, scope, composer, changed)
}
