/*
 * Hosts the balance screen in Jetpack Compose: a toolbar whose help action opens a modal bottom
 * sheet, above a body drawn by BalanceLayout from BalanceRepo.list. One remembered coroutine scope
 * and one sheet state are shared by the toolbar action, the sheet content and the back handler, so
 * all three act on the same sheet. The sheet starts hidden.
 */
package br.com.dormerix.zonaazul.activity

import actions.BalanceItemClickListener
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import app.base.BalanceDashboardClickListener
import app.base.BalanceLayout
import br.com.dormerix.zonaazul.model.BalanceRepo
import br.com.jalravo.R
import app.ui.BottomSheetHelpBalance
import components.ScreenWithModalBottomSheet
import app.ui.BottomSheetAction
import kotlinx.coroutines.launch
import app.ui.ToolBar

class BalanceDashboardActivity : ComponentActivity() {
    /**
     * scaffoldContent builds the same BalanceLayout, with the same listener arguments, as the body
     * in onCreate. The two have to change together.
     */
    companion object {
        /** The default of the sheet actions' int argument (app.ui.BottomSheetAction reads it). */
        const val DEFAULT_INT = 0

        /** The Scaffold's body (also drawn by ScreenContentDispatcher kind 24). */
        @JvmStatic
        @Composable
        fun scaffoldContent(activity: BalanceDashboardActivity, padding: PaddingValues) =
            BalanceLayout(BalanceDashboardClickListener(activity, 1), BalanceItemClickListener(activity, 7), BalanceRepo.list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val scope = rememberCoroutineScope()
            // show() is a suspend function, which is why the toolbar action launches it in the
            // remembered scope rather than calling it directly.
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            ScreenWithModalBottomSheet(
                sheetState = sheetState,
                topBar = {
                    ToolBar(
                        stringResource(R.string.balance_navigation_title),
                        onBackClick = { super.onBackPressed() },
                        actionText = "HELP",
                        onActionClick = { scope.launch { sheetState.show() } }
                    )
                },
                sheetContent = {
                    BottomSheetHelpBalance(scope, sheetState)
                }
            ) {
                // Passes this activity to both click listeners. The explicit label is needed
                // because `this` inside the Compose lambdas does not refer to the activity.
                BalanceLayout(BalanceDashboardClickListener(this@BalanceDashboardActivity, 1), BalanceItemClickListener(this@BalanceDashboardActivity, 7), BalanceRepo.list)
            }
            // While the help sheet is open, back is handled by the sheet instead of the activity
            BackHandler(sheetState.isVisible) { BottomSheetAction(3, sheetState, scope).invoke() }
        }
    }
}
