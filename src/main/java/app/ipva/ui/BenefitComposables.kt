package app.ipva.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.CodeInputScreen

/** The closing spacer of the taxes benefits list (StateScopeLambda 24), in the merged lambdas' form. */
object BenefitComposables {

    @JvmStatic
    fun stateItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.stateItem(state, scope, composer, changed)
}
