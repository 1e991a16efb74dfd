/*
 * Shows a fuel error screen whose title, message, amount and toolbar title come from intent
 * extras. onCreate passes them down through themedContent, scaffoldContent, errorToolbarContent
 * and errorBodyContent, and the extras are read once and captured by the content lambda. The
 * toolbar's close action and the screen's own button both finish the activity. System back
 * finishes only when the intent marks the error as recoverable.
 */
package br.com.dormerix.zonaazul.activity.fuel

import app.dispatch.AnalyticsTracker
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.base.BaseActivity2
import br.com.jalravo.R
import screens.FuelingErrorScreen
import theme.AppTheme
import app.ui.ToolBar

class FuelingErrorActivity : BaseActivity2() {

    @Composable
    private fun themedContent(
        viewTitle: String?,
        activity: FuelingErrorActivity,
        title: String?,
        message: String?,
        amount: String?,
    ) {
        AppTheme {
            scaffoldContent(viewTitle, activity, title, message, amount)
        }
    }

    @Composable
    private fun errorToolbarContent(
        viewTitle: String?,
        activity: FuelingErrorActivity,
    ) {
        // A missing viewTitle extra falls back to the fuel navigation title resource.
        val name = viewTitle ?: stringResource(R.string.fuel_shellbox_navigation_title)
        ToolBar(
            title = name,
            actionText = "CLOSE",
            onActionClick = { activity.finishAfterTransition() },
        )
    }

    @Composable
    private fun scaffoldContent(
        viewTitle: String?,
        activity: FuelingErrorActivity,
        title: String?,
        message: String?,
        amount: String?,
    ) {
        Scaffold(
            topBar = {
                errorToolbarContent(viewTitle, activity)
            },
            backgroundColor = AppTheme.colors.background,
            content = { innerPadding ->
                errorBodyContent(
                    innerPadding = innerPadding,
                    title = title,
                    message = message,
                    amount = amount,
                    activity = activity,
                )
            },
        )
    }

    @Composable
    private fun errorBodyContent(
        innerPadding: PaddingValues,
        title: String?,
        message: String?,
        amount: String?,
        activity: FuelingErrorActivity,
    ) {
        // title, message and amount are passed through as they are, so absent extras arrive as
        // null.
        FuelingErrorScreen(
            Modifier.padding(innerPadding),
            title,
            message,
            amount,
        ) {
            // The screen's trailing lambda is its dismiss action and ends the activity with a
            // transition.
            activity.finishAfterTransition()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // recoverable defaults to false, so back stays blocked unless the extra is true.
        val recoverable = intent.getBooleanExtra("recoverable", false)
        val title = intent.getStringExtra("title")
        val message = intent.getStringExtra("message")
        val viewTitle = intent.getStringExtra("viewTitle")
        val amount = intent.getStringExtra("amount")
        setContent { themedContent(viewTitle, this, title, message, amount) }

        // Only recoverable errors can be left with the back button
        onBackPressedDispatcher.addCallback(this) {
            // When not recoverable, the registered callback still consumes the back press, so the
            // screen stays and only the close actions leave it.
            if (recoverable) {
                finishAfterTransition()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume tracks the screen again under screenName.
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }

    companion object {
        /** Read by the R8 forms of its back/view-model lambdas (Compose's stability flag). */
        const val stable = 0
    }
}
