package app.callbacks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.CodeInputScreen
import br.com.dormerix.zonaazul.model.insurance.assistance.Assistance
import br.com.dormerix.zonaazul.utils.DateUtils

/**
 * Rows of the assistance details list (support/ScreenLambda kind 3): the header, the services title, the
 * footer text and the closing spacer, in the form the merged item lambdas call them with their own
 * Composer.
 */
object AssistanceScreens {

    /** The package's header (ScreenContentDispatcher kind 16): its title and total. */
    @JvmStatic
    fun assistanceItem(assistance: Assistance, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        CodeInputScreen.textItem(assistance.title.orEmpty(), 20, true, composer, changed)
        return CodeInputScreen.textItem(DateUtils.formatCurrency(assistance.total, false), 16, false, composer, changed)
    }

    @JvmStatic
    fun assistanceTitleItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 18, true, composer, changed)

    @JvmStatic
    fun assistanceTextItem(label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.textItem(label, 13, false, composer, changed)

    @JvmStatic
    fun stateItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.stateItem(state, scope, composer, changed)
}
