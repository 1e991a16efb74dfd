package app.booking.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.CodeInputScreen

/**
 * The closing item of a booking list (StateScopeLambda), in the form the merged item lambdas call it
 * with their own Composer: a spacer as high as the footer height the screen keeps in [state].
 */
object BookingSections {

    @JvmStatic
    fun stateItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.stateItem(state, scope, composer, changed)
}
