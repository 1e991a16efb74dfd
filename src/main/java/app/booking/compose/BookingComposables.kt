package app.booking.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.CodeInputScreen

/**
 * The fixed slots of the booking vehicle list (ScreenContentLambda's last kind): space above and
 * below the plates; and the booking list's closing item (StateScopeLambda kind 21), a spacer as
 * high as the footer height the screen keeps in its state.
 */
object BookingComposables {
    val header: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }
    val footer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(24.dp)) }

    @JvmStatic
    fun stateItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.stateItem(state, scope, composer, changed)
}
