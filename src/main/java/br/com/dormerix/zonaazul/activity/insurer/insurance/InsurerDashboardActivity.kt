/*
 * Runs the insurance dashboard screen. It puts the session's vehicle into the view model, draws
 * the Compose dashboard, and sends the dashboard's callbacks to the vehicle-model search, quote,
 * saved-insurer and inform-payment screens. Every child screen starts through one result launcher,
 * and the "REQUEST_CODE" extra in the reply picks the branch: store a model, reload the dashboard,
 * or post a chat request on the EventBus. The "path" extra and flags returned by child screens set
 * one-shot booleans, which onCreate or a state collector read and then reset.
 */
package br.com.dormerix.zonaazul.activity.insurer.insurance

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.insurance.DashboardViewState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope

import app.media.MediaServices
import app.ui.widgets.NotificationView
import app.base.BaseActivity2

import br.com.dormerix.zonaazul.activity.insurer.InsurerInformLandingActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchVehicleModelActivity
import br.com.dormerix.zonaazul.model.form.VehicleModelValue
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R

import components.ScreenWithModalBottomSheet
import app.ui.ToolBar

import app.api.callback.InsuranceChatEvent
import app.api.callback.PaymentFailure
import app.api.callback.TextPair

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.callbacks.ActivityViewModelFactory
import app.insurance.InsurerDashboardViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.session2.SessionManager2

import uistate.IdleState
import db.LoadingState

import theme.AppTheme

import views.InsurerDashboardView

class InsurerDashboardActivity : BaseActivity2() {

    val viewModel: InsurerDashboardViewModel by viewModels { ActivityViewModelFactory(this, 5) }
    /**
     * Request posted after an interrupted quote. Both EventBus handlers act only on events whose
     * request equals it (compared with ==), so a newer post makes replies to older ones be
     * ignored.
     */
    private var chatSession: TextPair? = null
    /**
     * Compose state read by DashboardContent, so replacing the list redraws the dashboard;
     * onCreate fills it once from the session.
     */
    private val vehicleModels = mutableStateOf<List<VehicleModelValue>?>(null)
    /**
     * Set when the screen opens with a path starting "start". It only hides the warning banner on
     * the first startQuotation call that finds no vehicle, and that call clears it either way.
     */
    private var startRequested: Boolean = false
    /**
     * Passed to the saved-insurer screen on every open and never reset here, so each later open
     * also asks for the policy upload.
     */
    private var openPolicyUpload: Boolean = false
    private var openCurrentQuote: Boolean = false
    var journeyVersion: String? = null
    val params: MutableMap<String, Any?> = HashMap()
    /**
     * Both auto-open flags are set from a child's OK result and read by the state collector in
     * onCreate, which clears each one before acting on it.
     */
    private var autoOpenSavedInsurer: Boolean = false
    private var autoOpenNewQuote: Boolean = false

    /**
     * The branch depends on the child echoing back the "REQUEST_CODE" extra it was launched with.
     * A result with no data gives a null subject, so no branch runs and the result is dropped.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.data?.getIntExtra("REQUEST_CODE", -1)) {
            REQUEST_CODE_VEHICLE_SEARCH -> if (result.resultCode == RESULT_OK) {
                // API 33 and later use the typed getParcelableExtra overload; older versions use
                // the untyped one.
                val value: VehicleModelValue? = if (Build.VERSION.SDK_INT >= 33) result.data?.getParcelableExtra("MODEL_EXTRA", VehicleModelValue::class.java)
                else result.data?.getParcelableExtra("MODEL_EXTRA")
                viewModel.setVehicleModel(value)
                // startQuotation still decides by the dashboard's vehicle, not by the model just
                // stored.
                startQuotation()
            }
            REQUEST_CODE_INSURER_SAVED, REQUEST_CODE_INFORM_PAYMENT, REQUEST_CODE_CREATE_INSURER -> if (result.resultCode == RESULT_OK) {
                // Missing data counts as false. These flags take effect at the next state
                // emission, which the collector sees.
                autoOpenNewQuote = result.data?.getBooleanExtra("autoOpenNewQuote", false) ?: false
                autoOpenSavedInsurer = result.data?.getBooleanExtra("autoOpenSavedInsurer", false) ?: false
                viewModel.loadDashboard(true)
            }
            REQUEST_CODE_INSURANCE_PAYMENT -> if (result.resultCode == RESULT_OK) {
                viewModel.loadDashboard(true)
            }
            REQUEST_CODE_INSURER_QUOTE -> if (result.resultCode == RESULT_OK) {
                val processInterruption = result.data?.getBooleanExtra(PROCESS_INTERRUPTION, false) ?: false
                if (processInterruption) {
                    // The loading status stays until an InsuranceChatEvent or PaymentFailure for
                    // this chatSession arrives.
                    viewModel.setStatus(LoadingState)
                    val vehicle = viewModel.state.value.vehicle
                    // The request pairs the vehicle plate, which may be null, with a remotely
                    // configured experiment id.
                    chatSession = TextPair(vehicle?.registrationPlate, AppUtils.getRemoteString("insurance_chat_experiment_id"))
                    EventBus.getDefault()
                            .post(chatSession)
                } else {
                    viewModel.loadDashboard(true)
                }
            } else {
                // Unlike the other branches, a cancelled or failed quote still reloads the
                // dashboard.
                viewModel.loadDashboard(true)
            }
        }
    }

    lateinit var composeScope: CoroutineScope
    lateinit var modalBottomSheetState: ModalBottomSheetState

    /**
     * The query may be null or empty. The empty string comes from dismissing the missing-vehicle
     * banner.
     */
    fun openVehicleModelSearch(query: String?) {
        resultLauncher.launch(Intent(this, InsurerQuoteSearchVehicleModelActivity::class.java).apply {
            putExtra("MODEL_QUERY", query)
            putExtra("REQUEST_CODE", REQUEST_CODE_VEHICLE_SEARCH)
        })
        animateSlideFromTop()
    }

    /**
     * Logs the event first, then branches on the dashboard vehicle. Example: the screen opens with
     * path "start" and the dashboard has no vehicle. The first call shows nothing and clears
     * startRequested. The next call shows the warning, and dismissing it opens the model search
     * with "".
     */
    fun startQuotation() {
        val bundle = Bundle()
        bundle.putString("journey_version", journeyVersion ?: "")
        AnalyticsTracker.getInstance(this).logEvent(bundle, "start_quotation")
        val currentData = viewModel.state.value.dashboard
        if (currentData?.vehicle == null) {
            if (startRequested.not()) {
                val banner = MediaServices.createBanner(this, null)
                NotificationView.showNotification(banner, null, "Preencha os dados do veículo corretamente", 0L, "WARNING", 16)
                banner.setOnDismissListener { openVehicleModelSearch("") }
            }
            startRequested = false
        }
        else {
            startRequested = false
            resultLauncher.launch(Intent(this, InsurerQuoteActivity::class.java).apply {
                // The dashboard vehicle is read again here, not taken from currentData.
                putExtra("vehicleModelValue", viewModel.state.value.dashboard?.vehicle)
                putExtra("REQUEST_CODE", REQUEST_CODE_INSURER_QUOTE)
            })
            animateForwardTransition()
        }

    }

    fun openSavedInsurer() {

        resultLauncher.launch(Intent(this, InsurerSavedActivity::class.java).apply {
            putExtra("autoOpenPolicyUpload", openPolicyUpload)
            putExtra("REQUEST_CODE", REQUEST_CODE_INSURER_SAVED)
        })
        animateForwardTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vehicle = SessionManager2.getVehicle(this)
        vehicleModels.value = SessionManager2.getVehicleModels(null)
        viewModel.mutableState.update { it.copy(vehicle = vehicle) }
        // Each check is a prefix test on the same extra. For "policy-upload/x" only
        // openPolicyUpload is true. With no "path" extra, all three flags are false.
        openPolicyUpload = intent.getStringExtra("path")?.run { startsWith("policy-upload") } ?: false
        openCurrentQuote = intent.getStringExtra("path")?.run { startsWith("current") } ?: false
        startRequested = intent.getStringExtra("path")?.run { startsWith("start") } ?: false
        // A missing preference becomes "" in the analytics bundle and params.
        journeyVersion = AppUtils.getPrefs(this, "PREFS_UTILS").getString("INSURANCE_JOURNEY_VERSION", null)
        params["journey_version"] = journeyVersion ?: ""
        logTag = AnalyticsTracker.screenName("start", R.string.screen_insurance_quote, this)
        // Keeps any user already set and only falls back to the session user when none is set.
        if (currentUser == null) {
            currentUser = SessionManager2.getCurrentUser()
        }
        AnalyticsTracker.identify("INSURANCE", currentUser)
        setContent {
            ScreenContent()
        }
        // This runs right after setContent. A placeholder model is stored, but startQuotation's
        // result still depends on whatever dashboard the state holds at this point.
        if (openCurrentQuote) {
            viewModel.setVehicleModel(VehicleModelValue(null, null, "", 0, 0, false, "", "", "", ""))
            startQuotation()
            openCurrentQuote = false
        }
        // Runs for the activity's lifetime. Each flag is cleared before its call, so a state
        // change caused by that call cannot open the same screen twice.
        lifecycleScope.launch {
            viewModel.state.collect {
                if (autoOpenNewQuote) {
                    autoOpenNewQuote = false
                    startQuotation()
                }
                if (autoOpenSavedInsurer) {
                    autoOpenSavedInsurer = false
                    openSavedInsurer()
                }
            }
        }
        // Back always finishes, whatever the bottom sheet is showing.
        onBackPressedDispatcher.addCallback(this) { finish() }
    }

    @Subscribe
    fun onEvent(event: InsuranceChatEvent) {
        // Events for any other request are ignored. IdleState replaces the LoadingState set when
        // the quote returned interrupted.
        if (event.target == this.chatSession) {
            viewModel.setStatus(IdleState)
            resultLauncher.launch(Intent(this, InsurerInformLandingActivity::class.java).apply {
                putExtra("inform", event.chat)
                putExtra("REQUEST_CODE", REQUEST_CODE_INFORM_PAYMENT)
            })
            animateForwardTransition()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag, params)
    }

    /**
     * Mirrors the chat handler: a matching failure clears the loading status and shows the error
     * dialog instead of opening a screen.
     */
    @Subscribe
    fun onEvent(event: PaymentFailure) {
        if (event.request == chatSession) {
            viewModel.setStatus(IdleState)
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }
    /** The whole screen: the toolbar (help opens the sheet) over the dashboard. */
    @Composable
    fun ScreenContent() {
            // These lateinit fields are assigned during composition, and the help action depends
            // on them being set.
            composeScope = rememberCoroutineScope()
            // With half expansion skipped, show() opens the sheet fully in one step.
            modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
            val state = viewModel.state.collectAsState()
            ScreenWithModalBottomSheet(
                modalBottomSheetState,
                AppTheme.colors.background,
                topBar = {
                    ToolBar(
                        state.value.dashboard?.title ?: stringResource(R.string.insurer_landing_title),
                        onBackClick = ::finish,
                        actionText = "HELP",
                        onActionClick = { composeScope.launch { modalBottomSheetState.show() } }
                    )
                },
                sheetContent = {}
            ) {
                DashboardContent(state)
            }
    }

    /** The dashboard: the vehicle's model, the quote and policy actions, retry. */
    @Composable
    fun DashboardContent(state: State<DashboardViewState>) {
                // The callbacks are passed in this order: search with a query, store a chosen
                // model, start a quote, open saved insurer, retry by reloading.
                InsurerDashboardView(
                    state.value,
                    vehicleModels.value,
                    { openVehicleModelSearch(it) },
                    { viewModel.setVehicleModel(it) },
                    { startQuotation() },
                    { openSavedInsurer() },
                    { viewModel.loadDashboard(true) }
                )
    }

    /**
     * The request codes tell child results apart, and each one must match the value the child
     * echoes back in "REQUEST_CODE".
     */
    companion object {
        /** The screen's whole content (what its setContent draws), for the merged content dispatchers. */
        @JvmStatic
        @Composable
        fun screenContent(activity: InsurerDashboardActivity) = activity.ScreenContent()

        /** The screen's scaffold content (the dashboard), for the merged content dispatchers. */
        @JvmStatic
        @Composable
        fun scaffoldContent(state: State<DashboardViewState>, activity: InsurerDashboardActivity, padding: PaddingValues) = activity.DashboardContent(state)

        /**
         * Internal, unlike the other codes, so code elsewhere in the module can use the quote
         * request code.
         */
        internal const val REQUEST_CODE_INSURER_QUOTE = 320

        /** The stability marker that the compiled callers read; always 0. */
        const val defaultValue: Int = 0
        private const val REQUEST_CODE_INSURANCE_PAYMENT = 321
        private const val REQUEST_CODE_INFORM_PAYMENT = 125
        private const val REQUEST_CODE_CREATE_INSURER = 130
        private const val REQUEST_CODE_INSURER_SAVED = 131
        /**
         * Key of the boolean a returning quote sets when the flow should continue through the chat
         * request.
         */
        private const val PROCESS_INTERRUPTION = "processInterruption"
        private const val REQUEST_CODE_VEHICLE_SEARCH = 132
    }
}
