/*
 * Builds the balance screen. bottomSheetContent creates a hidden modal sheet state and a coroutine
 * scope, passes both to the help sheet, and arranges the toolbar and the balance list around it.
 * Pressing back hides the sheet while it is showing.
 */
package app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import app.base.BalanceLayout
import br.com.dormerix.zonaazul.model.BalanceRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import components.ScreenWithModalBottomSheet

@Composable
fun toolBar() {
    ToolBar(
        title = "Saldo",
        onBackClick = {},
        onCloseClick = {}
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun bottomSheetContent() {
    val scope = rememberCoroutineScope()
    // The same state object goes to the help sheet and to the back handler below, so both act on
    // one sheet.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    ScreenWithModalBottomSheet(
        sheetState = sheetState,
        topBar = { toolBar() },
        sheetContent = {
            bottomSheetHelpBalance(scope, sheetState)
        },
        content = { paddingValues ->
            balanceContent(paddingValues)
        },
    )

    // Enabled only while the sheet is visible. When the sheet is hidden, back presses fall through
    // to other handlers.
    BackHandler(sheetState.isVisible) {
        // hide suspends, so it runs in the remembered scope.
        scope.launch { sheetState.hide() }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun bottomSheetHelpBalance(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState
) {
    BottomSheetHelpBalance(
        scope,
        sheetState
    )
}

@Composable
fun balanceContent(paddingValues: PaddingValues) {
    BalanceLayout(
        {},
        {},
        BalanceRepo.list,
    )
}
