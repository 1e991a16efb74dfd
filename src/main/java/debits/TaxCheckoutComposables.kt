package debits

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.CodeInputScreen

/**
 * The closing item of the taxes checkout list (StateScopeLambda), in the form the merged item lambdas call it
 * with their own Composer: a spacer as high as the footer height the screen keeps in [state].
 */
object TaxCheckoutComposables {

    @JvmStatic
    fun stateItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.stateItem(state, scope, composer, changed)
}
