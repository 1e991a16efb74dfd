/*
 * Shows the thank-you screen reached after a club subscription, with a toolbar over
 * ClubeThankYouView. The content extra is read in onCreate with a "FAKE_DOOR_A" fallback. On each
 * resume it logs a "membership_requested" event carrying that content, then tracks the screen. The
 * view's callback, the toolbar arrow and system back all close the activity.
 */
package br.com.dormerix.zonaazul.activity.clube

import app.dispatch.AnalyticsTracker
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import app.base.BaseActivity2
import br.com.jalravo.R
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import kotlinx.coroutines.CoroutineScope
import screens.ClubeThankYouView
import theme.AppTheme

class ClubeThankYouActivity : BaseActivity2() {

    /**
     * Assigned during composition in screenContent, so it cannot be read before setContent has
     * run.
     */
    lateinit var scope: CoroutineScope
    var content: String = "FAKE_DOOR_A"

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun screenContent() {
        scope = rememberCoroutineScope()
        // Starts hidden, and with skipHalfExpanded set it only goes between hidden and fully
        // expanded.
        val state = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )

        ScreenWithModalBottomSheet(
            sheetState = state,
            containerColor = AppTheme.colors.background,
            topBar = { toolbarContent() },
            sheetContent = { }
        ) {
            bodyContent(it)
        }
    }

    @Composable
    private fun toolbarContent() {
        // The back arrow goes through the dispatcher, so it reaches the callback registered in
        // onCreate.
        ToolBar(
            title = stringResource(R.string.clube_title),
            onBackClick = { onBackPressedDispatcher.onBackPressed() }
        )
    }

    @Composable
    private fun bodyContent(values: PaddingValues) {
        // The view's single callback closes this screen.
        ClubeThankYouView { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logTag = AnalyticsTracker.screenName(null, R.string.screen_clube_thank_you, this)
        // Set before setContent so that composition and the later onResume both see the extra's
        // value.
        content= intent.getStringExtra("content") ?: "FAKE_DOOR_A"

        setContent { screenContent() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // This runs in onResume, so the event is logged again each time the screen comes back to
        // the foreground, not only once per subscription.
        val param1 = Bundle().apply { putString("event_parameter_1", content) }
        AnalyticsTracker.getInstance(this).logEvent(param1,"membership_requested")
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)

    }
}
