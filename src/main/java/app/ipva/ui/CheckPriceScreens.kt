package app.ipva.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.CodeInputScreen

/** The closing spacer of the vehicle price check list (StateScopeLambda 23), in the merged lambdas' form. */
object CheckPriceScreens {

    @JvmStatic
    fun stateItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.stateItem(state, scope, composer, changed)
}
