/*
 * Shows the club benefits details screen in Compose and reacts to what the ClubeDashboardViewModel
 * emits. The content extra is read once in onCreate, shown by the details view, and passed on to
 * the thank-you screen. One coroutine collects one-time events only while the activity is resumed
 * and opens the web view with clubeUrl. A second coroutine sends each item of the events flow to
 * onClubeEvent. The CTA click only calls onCtaClick, and its results come back through those two
 * flows.
 */
package br.com.dormerix.zonaazul.activity.clube

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseActivity2
import br.com.jalravo.R
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import screens.ClubeDetailsView
import br.com.dormerix.zonaazul.activity.WebViewActivity
import theme.AppTheme
import app.clube.ClubeDashboardViewModel
import app.callbacks.ActivityViewModelFactory
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import clube.ClubeError
import clube.ClubeEvent
import clube.ClubeSubscribed

class ClubeDetailsActivity : BaseActivity2() {

    /**
     * Created lazily on first access and scoped to this activity. The first access happens in
     * onCreate, from the collectors or the first composition.
     */
    private val viewModel: ClubeDashboardViewModel by viewModels { ActivityViewModelFactory(this, 9) }
    /**
     * Assigned during composition in screenContent. Reading it before setContent has composed
     * throws UninitializedPropertyAccessException.
     */
    lateinit var scope: CoroutineScope
    lateinit var modalBottomSheetState: ModalBottomSheetState
    /**
     * Fallback used when the launching intent carries no content extra.
     */
    var content: String = "FAKE_DOOR_A"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before setContent so that the first composition already sees the value from the
        // extra.
        content = intent.getStringExtra("content") ?: "FAKE_DOOR_A"
        logTag = AnalyticsTracker.screenName(null, R.string.screen_clube_details, this)
        setContent { screenContent() }

        lifecycleScope.launch {
            // Collection is cancelled on pause and started again on resume, so the web view is
            // only launched while this screen is in the foreground.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.oneTimeEvent.collect { event ->
                    if (event == "OPEN_WEB_VIEW") {
                        // When clubeUrl is null, the event is dropped and nothing opens.
                        viewModel.clubeUrl?.let {
                            startActivity<WebViewActivity> {
                                putExtra("title", getString(R.string.clube_title))
                                putExtra("url", it)
                            }
                        }
                    }
                }
            }
        }

        // The lead's answer (StateCollector kind 13, written here: that R8 merge of flow collectors stays out).
        lifecycleScope.launch { viewModel.events.collect { onClubeEvent(it) } }

        // Enabled from the start and tied to this activity's lifecycle. The toolbar's back arrow
        // also goes through the dispatcher, so both paths end here.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /** An error shows (while online); a subscription opens the thank-you screen for this content. */
    fun onClubeEvent(event: ClubeEvent) {
        // A when used as a statement: any event kind not matched below does nothing.
        when (event) {
            is ClubeError -> if (AppUtils.isNetworkAvailable(this)) DialogUtils.showResponseError(this, event.error, 1, screenName)
            is ClubeSubscribed -> {
                val intent = Intent(this, ClubeThankYouActivity::class.java)
                // CLEAR_TOP removes activities above an existing thank-you instance in the task
                // instead of stacking another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Forwarded so the thank-you screen can report the same content in its analytics
                // event.
                intent.putExtra("content", content)
                startActivity(intent)
                applyEnterTransition()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen view is tracked on every resume, using the logTag computed in onCreate.
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun screenContent() {
        // remember returns the same instances across recompositions, so reassigning these fields
        // keeps pointing at one scope and one sheet state.
        scope = rememberCoroutineScope()
        modalBottomSheetState = androidx.compose.material.rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        // Each new detailsState value triggers recomposition of the details view.
        val state = viewModel.detailsState.collectAsState()

        ScreenWithModalBottomSheet(
            sheetState = modalBottomSheetState,
            containerColor = AppTheme.colors.background,
            topBar = {
                ToolBar(
                    title = stringResource(R.string.clube_benefits_title),
                    onBack = { onBackPressedDispatcher.onBackPressed() }
                )
            },
            sheetContent = {
            }
        ) { values ->
            ClubeDetailsView(state.value, content, { viewModel.onCtaClick() })
        }
    }

}
