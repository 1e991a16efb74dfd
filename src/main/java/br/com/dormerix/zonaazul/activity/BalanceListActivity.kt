/*
 * Shows a balance list in a Compose Scaffold with a toolbar, and opens BalanceValueActivity when
 * an entry is selected. onCreate sets the content to renderScaffold, which composes the toolbar
 * and the list body. The list body is padded by the Scaffold's insets. The toolbar back click
 * calls the activity's overridden onBackPressed, so it goes through the same path as the system
 * back key. scaffoldContent makes the same body available outside the class.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.base.BalanceListLayout
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.BalanceRepo
import br.com.jalravo.R
import androidx.activity.compose.setContent
import app.ui.ToolBar

class BalanceListActivity : BaseActivity2() {

    companion object {
        /** The Scaffold's body (also drawn by ScreenContentDispatcher kind 25). */
        @JvmStatic
        @Composable
        fun scaffoldContent(activity: BalanceListActivity, padding: PaddingValues) = renderBalanceList(activity, padding)

        @Composable
        private fun renderScaffold(activity: BalanceListActivity) {
            Scaffold(
                contentWindowInsets = WindowInsets.navigationBars,
                topBar = { renderToolbar(activity) },
                backgroundColor = Color.Transparent,
                content = { renderBalanceList(activity, it) }
            )
        }

        @Composable
        private fun renderToolbar(activity: BalanceListActivity) {
            val toolbarTitle = stringResource(R.string.order_credits_navigation_title)
            // The remember key is the activity, so the lambda is rebuilt only when a different
            // activity instance is passed in.
            val navigateBack = remember(activity) { { activity.onBackPressed() } }

            ToolBar(
                title = toolbarTitle,
                onBackClick = navigateBack
            )
        }

        @Composable
        private fun renderBalanceList(activity: BalanceListActivity, paddingValues: PaddingValues) {
            // Remembered with no key, so every recomposition passes the same empty lambda as
            // onRefresh.
            val refresh = remember { {} }
            // The selected item is ignored, so every selection opens the same BalanceValueActivity
            // screen.
            val toBalanceValue = remember(activity) {
                { _: Any? -> activity.startActivity(Intent(activity, BalanceValueActivity::class.java)) }
            }

            // The scaffold padding is applied around the list.
            Box(modifier = Modifier.padding(paddingValues)) {
                // The list is read from BalanceRepo.valueList each time this composes.
                BalanceListLayout(
                    onRefresh = refresh,
                    onSelectedBalance = toBalanceValue,
                    balanceList = BalanceRepo.valueList
                )
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the superclass back handling for both the system back key and the toolbar
        // back button.
        animateSlideInLeft()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes this activity so the composables can start activities and handle back navigation.
        setContent { renderScaffold(this) }
    }
}
