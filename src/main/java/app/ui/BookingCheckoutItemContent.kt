package app.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A bottom sheet's animation, launched by BottomSheetAction on the screen's scope. Kind 3 hides
 * the sheet (BalanceDashboard's back press while its help sheet shows). Kinds 0-2 (BottomSheetAction
 * branches 1, 0 and 2) are created by no screen in the tree, so what they animate is not shown.
 */
@OptIn(ExperimentalMaterialApi::class)
class BookingCheckoutItemContent(
    val sheetState: ModalBottomSheetState,
    val completion: Continuation<Unit>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            3 -> sheetState.hide()
        }
    }
}
