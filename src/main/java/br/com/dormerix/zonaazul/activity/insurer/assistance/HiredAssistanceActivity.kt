/*
 * Shows the assistance already hired for a vehicle. The registration plate from the intent goes to
 * loadTag, and FormViewModel's uiStateFlow then drives the toolbar title, the hired assistance
 * screen and the loading overlay. The collected State object, not its value, is handed down to the
 * top bar and the body, so each reads the latest value when it recomposes. The screen's callbacks
 * open a product page in the web view, open the dialer for phone contacts, or pass the activity,
 * state and assistance to hiredAssistanceHandler. Error events from eventFlow become
 * response-error dialogs, and the companion exposes the content composables to outside callers.
 */
package br.com.dormerix.zonaazul.activity.insurer.assistance

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import app.ui.ActivityFlowCollector
import app.base.BaseActivity2
import app.callbacks.ActivityViewModelFactory
import br.com.jalravo.R
import components.LoadingViewCompose
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import app.ui.lambda.HiredAssistanceScreen
import app.insurance.FormViewModel
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceCategory
import app.insurance.hiredAssistanceHandler
import app.insurance.loadTag
import app.insurance.HiredAssistanceViewState
import app.insurance.ErrorEvent
import br.com.dormerix.zonaazul.utils.DialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.AppTheme
import db.LoadingState

class HiredAssistanceActivity : BaseActivity2() {
    private val hiredViewModel by viewModels<FormViewModel> { ActivityViewModelFactory(this, 1) }

    private lateinit var modalBottomSheetState: ModalBottomSheetState
    private lateinit var coroutineScope: CoroutineScope


    @Composable
    private fun hiredContent() {
        // These are remembered objects, so recomposition reassigns the same scope and sheet state.
        // The sheet stays hidden and has empty content.
        coroutineScope = rememberCoroutineScope()
        modalBottomSheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        val state = hiredViewModel.uiStateFlow.collectAsState()
        // Recomputed from the latest state on each composition; it is true only while the state is
        // LoadingState.
        loadingState.value = state.value.state is LoadingState

        ScreenWithModalBottomSheet(
            sheetState = modalBottomSheetState,
            containerColor = AppTheme.colors.pureWhite,
            topBar = { hiredTopBar(state) },
            sheetContent = {},
            content = { hiredBodyContent(state, it) }
        )

        LoadingViewCompose(loadingState = loadingState)
    }


    @Composable
    private fun hiredTopBar(state: State<HiredAssistanceViewState>) {
        // Uses the generic landing title until a hired assistance is present.
        val title = state.value.hiredAssistance?.title ?: stringResource(R.string.insurer_landing_title)

        ToolBar(
            title = title,
            onBackClick = { onBackPressedDispatcher.onBackPressed() },
            actionText = "HELP",
            onActionClick = { openHelp() },
        )
    }


    @Composable
    private fun hiredBodyContent(
        state: State<HiredAssistanceViewState>,
        paddingValues: PaddingValues
    ) {
        // Nothing is drawn until the view model holds a hired assistance. The action passes the
        // State itself, so the handler can read values that arrive later.
        state.value.hiredAssistance?.let { assistance ->
            HiredAssistanceScreen(
                assistance = assistance,
                onProductClicked = ::purchaseProduct,
                onCallers = ::callAssistance,
                action = { hiredViewModel.hiredAssistanceHandler(this, state, assistance) }
            )
        }
    }


    /** The action button: its page (the product to buy) opens in the web view. */
    private fun purchaseProduct(url: String?) {
        // The web view opens with the given url and the screen's logTag, and the forward
        // transition runs right after.
        openWebView(null, url, logTag, null, false)
        animateForwardTransition()
    }

    /** The view model's one-off events: a failed load shows its error. */
    private fun onScreenEvent(event: Any?) {
        // Only an ErrorEvent with a non-null errorEvent shows anything. Unlike the checkout
        // screen, the view state is not reset to idle here.
        if (event is ErrorEvent) event.errorEvent?.let { DialogUtils.showResponseError(this, it, 1, logTag) }
    }

    /** A contact category: a PHONE contact opens the dialer. */
    private fun callAssistance(category: HiredAssistanceCategory) {
        // Any other contact type does nothing.
        if (category.contactType == "PHONE") {
            startActivity(Intent(Intent.ACTION_DIAL))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives null, which loadTag receives as it is.
        val registrationPlate = intent.getStringExtra("registrationPlate")

        setContent { hiredContent() }

        hiredViewModel.loadTag(registrationPlate)
        // Events are collected in the lifecycle scope, and each one goes through onScreenEvent.
        lifecycleScope.launch { hiredViewModel.eventFlow.collect { onScreenEvent(it) } }

        // Both the toolbar's back arrow and the system back reach this callback, which finishes
        // the screen.
        onBackPressedDispatcher.addCallback(this) { finish() }
    }

    /**
     * The cast in scaffoldContent is unchecked, so callers must pass the State collected from
     * uiStateFlow. Any other State type fails only when its value is read.
     */
    companion object {
        /** The screen's whole content (what its setContent draws), for the merged content dispatchers. */
        @JvmStatic
        @Composable
        fun hiredContent(activity: HiredAssistanceActivity) = activity.hiredContent()

        /** The screen's scaffold content (what its setContent draws inside the padding), for the merged content dispatchers. */
        @JvmStatic
        @Composable
        @Suppress("UNCHECKED_CAST")
        fun scaffoldContent(state: State<*>, activity: HiredAssistanceActivity, padding: PaddingValues) =
            activity.hiredBodyContent(state as State<HiredAssistanceViewState>, padding)
    }
}
