package app.fuel.actions

import androidx.compose.material3.ExperimentalMaterial3Api
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies of the fueling code screen, launched in the screen's scopes; kind 2 shows the
 * bottom sheet (the option, HELP, is set before the launch). Kind 3, launched once from onCreate,
 * is not shown by any caller and does nothing here.
 */
class FuelingCodeCoroutine(
    private val activity: FuelingCodeActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    @OptIn(ExperimentalMaterial3Api::class)
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                activity.isSheetVisible.value = true
                activity.sheetState.show()
            }
        }
    }
}
