/*
 * Shows the club dashboard: a view model's state flow drives the Compose screen, and its event
 * flow drives dialogs and navigation. onCreate reads which content variant to show and sets up the
 * content. It then starts the first load and the event collection in the lifecycle scope.
 * Confirming the screen's dialog asks the view model to subscribe, and the resulting event opens
 * the thank-you screen with the same content key.
 */
package br.com.dormerix.zonaazul.activity.clube

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity2
import br.com.jalravo.R
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import screens.ClubeDashboardView
import theme.AppTheme
import app.clube.ClubeDashboardViewModel
import app.callbacks.ActivityViewModelFactory
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import clube.ClubeError
import clube.ClubeEvent
import clube.ClubeSubscribed

class ClubeDashboardActivity : BaseActivity2() {

    /**
     * Created lazily by the factory on first access, which happens in setContent and in the
     * coroutines started in onCreate.
     */
    private val clubViewModel: ClubeDashboardViewModel by viewModels {
        ActivityViewModelFactory(this, 8)
    }

    private lateinit var scope: CoroutineScope
    private lateinit var modalBottomSheetState: ModalBottomSheetState

    /**
     * Falls back to CONTENT_KEY_FAKE_DOOR_A when the intent has no EXTRA_MODULE string.
     */
    private var contentKey: String = CONTENT_KEY_FAKE_DOOR_A

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentKey = intent.getStringExtra(EXTRA_MODULE) ?: CONTENT_KEY_FAKE_DOOR_A
        logTag = AnalyticsTracker.screenName(null, R.string.screen_clube_dashboard, this)
        setContent {
            scope = rememberCoroutineScope()
            modalBottomSheetState =
                rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
            // Each new value from the view model's state flow recomposes the dashboard.
            val dashboardState = clubViewModel.dashboardState.collectAsState()
            // The dialog's confirm runs subscribe in lifecycleScope, not the composition scope, so
            // it keeps running until the activity is destroyed even if this content leaves the
            // composition.
            ScreenWithModalBottomSheet(
                sheetState = modalBottomSheetState,
                containerColor = AppTheme.colors.background,
                topBar = {
                    ToolBar(
                        title = stringResource(R.string.clube_title),
                        onBackKey = { finish() },
                        helpKey = "HELP",
                        helpAction = { openHelp() }
                    )
                },
                sheetContent = {},
                content = {
                    ClubeDashboardView(
                        state = dashboardState.value,
                        contentKey = contentKey,
                        onTicketClick = {},
                        onDialogConfirm = { lifecycleScope.launch { clubViewModel.subscribe() } }
                    )
                }
            )
        }
        // Runs on each onCreate, so a recreated activity asks the view model to load again.
        lifecycleScope.launch { clubViewModel.load() }
        // The lead's answer (StateCollector kind 12, written here: that R8 merge of flow collectors stays out).
        lifecycleScope.launch { clubViewModel.events.collect { onClubeEvent(it) } }
        // Back presses finish the activity directly instead of going through the default handling.
        onBackPressedDispatcher.addCallback(this) { finish() }
    }

    /** An error shows (while online); a subscription opens the thank-you screen for this offer. */
    fun onClubeEvent(event: ClubeEvent) {
        // An error dialog appears only while a network is available, and offline errors are
        // dropped without a message. Any other event kind does nothing here.
        when (event) {
            is ClubeError -> if (AppUtils.isNetworkAvailable(this)) DialogUtils.showResponseError(this, event.error, 1, screenName)
            is ClubeSubscribed -> {
                val intent = Intent(this, ClubeThankYouActivity::class.java)
                // With CLEAR_TOP, an existing thank-you screen in the task is brought forward and
                // the activities above it are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The literal "content" equals EXTRA_MODULE, the key this screen itself reads.
                intent.putExtra("content", contentKey)
                startActivity(intent)
                applyEnterTransition()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    companion object {
        const val CONTENT_KEY_FAKE_DOOR_A = "FAKE_DOOR_A"
        /**
         * Key of the intent extra read into contentKey in onCreate.
         */
        const val EXTRA_MODULE = "content"
    }
}
