/*
 * Runs the fueling-code flow. onCreate reads an optional session id, asks GeoLocationManager for a
 * location fix, registers two navigation steps (Code and Status) and sets the Compose content
 * built by the companion's private composables. Location fixes come in through the LocationEvent
 * handler or from a returned activity and are stored in the shared location state. Those paths and
 * the permission callbacks advance the view model's screen state. That state decides what the
 * Scaffold body shows: a loading overlay while the status is FuelingStateIdle, a missing-location
 * view while no fix exists, and otherwise a CustomNavHost starting at Code or Status.
 */
package br.com.dormerix.zonaazul.activity.fuel

import app.callbacks.ActivityViewModelFactory
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.keepScreenOn
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import app.dispatch.AnalyticsTracker
import result.ApiResult
import app.backpress.BackPressHandler
import app.base.BaseActivity2
import app.base.LocationCallbackAdapter
import app.ipva.ui.CallbackAdapter
import app.ipva.ui.ComposeScreenActions
import components.LoadingViewCompose
import app.ui.ToolBar
import app.booking.compose.LambdaDispatcher
import fuelactions.FuelingCodeAction
import app.fuel.actions.FuelingCodeCoroutine
import app.fuel.actions.FuelingCodeOption
import app.fuel.actions.FuelingCodeRunnable
import app.fuel.actions.LaunchedEffectBlock
import app.session.FuelingCodeStep
import app.session.FuelingCodeViewModel
import app.session.FuelingUiState
import fuelscreens.FuelingCancelBottomSheet
import fuelscreens.FuelingCodeScreen
import fuelscreens.FuelingHelpBottomSheet
import fuelscreens.FuelingLocationMissing
import fuelscreens.FuelingSessionScreen
import app.location.GeoLocationManager
import app.location.LocationErrorEvent
import app.location.LocationEvent
import app.media.MediaServices
import app.otp.view.CustomNavHost
import app.ui.NavigationStep
import app.routes.AnimatedContentState
import uistate.IdleState
import fueling.FuelingStateIdle
import db.LoadingState
import app.session2.SessionManager2
import theme.AppTheme

import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.jalravo.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Tela de código de abastecimento: navega entre as etapas Code e Status
 * e obtém a localização do usuário antes de exibir o fluxo.
 */
@OptIn(ExperimentalMaterial3Api::class)
class FuelingCodeActivity : BaseActivity2() {

    /**
     * Created lazily through the factory on first access. onCreate touches it before setContent,
     * so the composables always find it ready.
     */
    val viewModel: FuelingCodeViewModel by viewModels { ActivityViewModelFactory(this, 13) }

    /**
     * Filled in onCreate after setContent. Because it is a snapshot list, the nav host built later
     * in composition sees both entries.
     */
    val navItems: SnapshotStateList<AnimatedContentState> = mutableStateListOf()
    /**
     * Assigned only inside fuelingContent, so reading it before the content first composes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavHostController

    /**
     * Set in onCreate from SessionManager2.getSelectedVehicle; null until then.
     */
    val deviceInfo = mutableStateOf<br.com.dormerix.zonaazul.model.Vehicle?>(null)
    val isLoading = mutableStateOf(false)
    val isSheetVisible = mutableStateOf(false)
    /**
     * Null means no fix yet. mainContentBody shows FuelingLocationMissing while it is null, and
     * the LocationErrorEvent handler retries only while it stays null.
     */
    val location: MutableState<Location?> = mutableStateOf(null)
    /**
     * Like navController, assigned during composition with skipPartiallyExpanded, so the sheet
     * opens fully expanded.
     */
    lateinit var sheetState: SheetState
    /**
     * Chooses which sheet bottomSheetContent draws. Null or any value other than HELP or CANCEL
     * leaves the sheet empty.
     */
    val cancelSheetType = mutableStateOf<FuelingCodeOption?>(null)
    /**
     * Reassigned on each composition of fuelingContent. rememberCoroutineScope returns the same
     * scope for as long as that composition lives.
     */
    var coroutineScope: CoroutineScope? = null
    /** The composition's scope (set once the content composes), for the sheets' launches. */
    val scope: CoroutineScope get() = requireNotNull(coroutineScope)
    @JvmField
    var locationManager: GeoLocationManager? = null

    var keyboardController: SoftwareKeyboardController? = null

    /**
     * Counts location error retries. It starts at 0 and is only ever incremented in the code
     * shown.
     */
    var retryCount = 0
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val retryRunnable = FuelingCodeRunnable(this, 1)
    // The names the location callback (LocationCallbackAdapter) reads these under.
    var locationAttempts: Int by this::retryCount
    /**
     * Plain read-only aliases that return the same objects as the fields above. locationAttempts,
     * declared by delegation, reads and writes retryCount itself.
     */
    val handler: Handler get() = mainHandler
    val locationRetry: FuelingCodeRunnable get() = retryRunnable
    val locationState: MutableState<Location?> get() = location
    val locationHelper: GeoLocationManager? get() = locationManager

    override fun getGpsRulesMessage(): Int = R.string.gps_required_message

    override fun onLocationGranted() {
        // Moves the UI to LoadingState. mainContentBody treats this as loading but no longer as
        // FuelingStateIdle, so the body branch runs.
        viewModel.updateScreenState(LoadingState)
        Log.i("LOCATION>", "onLocationPermissionGranted - requestForLocationUpdates! ")
        markNeedsSync()
    }

    override fun onLocationDenied() {
        // On refusal the screen goes to IdleState, which leaves the loading overlay. With no
        // location yet, the missing-location view is shown instead.
        viewModel.updateScreenState(IdleState)
        Log.i("LOCATION>", "onLocationPermissionRefused - requestForLocationUpdates! ")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For 711 a result without data falls through to the 712 test and then to super. The 712
        // branch instead resets the screen state even when data is null.
        if (requestCode == 711 && data != null) {
            // The class loader must be set so the Location parcel inside the extras can be
            // unmarshalled.
            data.setExtrasClassLoader(Location::class.java.classLoader)
            // The typed getParcelableExtra overload is used on API 33 and above; the untyped form
            // is used below that.
            location.value =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data.getParcelableExtra(
                    "location",
                    Location::class.java
                ) else data.getParcelableExtra<Location>("location")
            viewModel.updateScreenState(IdleState)
        } else if (requestCode == 712) {
            // 712 is the request code startErrorActivity uses, so this branch gets back the
            // "location" extra that the error screen returns, if any.
            if (data != null) {
                data.setExtrasClassLoader(Location::class.java.classLoader)
                location.value =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data.getParcelableExtra(
                        "location",
                        Location::class.java
                    ) else data.getParcelableExtra<Location>("location")
            }
            viewModel.updateScreenState(IdleState)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceInfo.value = SessionManager2.getSelectedVehicle(this)
        if (currentUser == null) currentUser = SessionManager2.getCurrentUser()
        AnalyticsTracker.track("SHELLBOX", currentUser)
        // The session id sits in a nested bundle under "routeNotification". Without it the id
        // stays at -1, which mainContentBody treats as "no session": the loading wait and the
        // Status start are both skipped.
        val extras = intent.getBundleExtra("routeNotification")
        var sessionId = -1L
        if (extras != null) {
            sessionId = extras.getLong("sessionId", -1L)
        }

        locationManager = GeoLocationManager.getInstance(this)
        // Starting in FuelingStateIdle keeps mainContentBody in its overlay-only path until a
        // location or permission callback changes the state.
        viewModel.updateScreenState(FuelingStateIdle)
        // Removes any retry runnable still queued on the main handler before a fresh location
        // request begins.
        mainHandler.removeCallbacks(retryRunnable)
        locationManager?.requestLocation(LocationCallbackAdapter(this, 5), false)

        // setContent comes before navItems is filled. This works because composition runs later
        // and reads the snapshot list then.
        setContent { fuelingContent(this@FuelingCodeActivity, sessionId) }

        // The Code step is registered first and Status second. The nav host maps them in this
        // order, and startStep selects between them by route.
        navItems += AnimatedContentState(
            FuelingCodeStep.Code.route(),
            { paddingValues -> fuelingScreenContent(this@FuelingCodeActivity, paddingValues) },
            null,
            false
        )
        navItems += AnimatedContentState(
            FuelingCodeStep.Status.route(),
            { paddingValues -> sessionScreenContent(this@FuelingCodeActivity, paddingValues) },
            null,
            true
        )

        lifecycleScope.launch(block = FuelingCodeCoroutine(this, null, 3))
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 25))
    }

    /**
     * Runs on the main thread via EventBus. A null location is ignored, so the screen state and
     * any pending retry stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationEvent) {
        val l = event.location
        Log.i("LOCATION>", "Event.LocationReceivedEvent! $l ")
        if (l != null) {
            location.value = l
            viewModel.updateScreenState(IdleState)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        Log.i("LOCATION>", "onRequestPermissionsResult! ")
        // For request 123, a disabled location setting returns early, so neither onLocationGranted
        // nor onLocationDenied runs. Only the first grant result is checked.
        if (requestCode == 123) {
            if (!checkLocationEnabled(true)) return
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("LOCATION>", "onPermissionGranted! ")
                val lm = locationManager
                // Requests a location with a null callback before onLocationGranted switches the
                // screen to LoadingState.
                lm?.requestLocation(null, false)
                onLocationGranted()
            } else {
                Log.i("LOCATION>", "onLocationPermissionRefused! ")
                onLocationDenied()
            }
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationErrorEvent) {
        Log.i("LOCATION>", "Event.RequestLocationErrorEvent! ")
        // Does nothing once a location is known. A late error cannot override a fix that has
        // already been received.
        if (location.value == null) {
            // Tenta obter a localização novamente até 4 vezes antes de exibir o aviso.
            if (retryCount <= 3) {
                retryCount++
                Log.i("LOCATION>>", "retryLocation: $retryCount ")
                DelayedTasks.postDelayed(this, FuelingCodeRunnable(this, 0), 2500L, false)
                return
            }
            // The banner shows the same GPS message that getGpsRulesMessage returns, after a 1200
            // ms delay.
            val banner = MediaServices.createBanner(this, null)
            banner.showDelayed(
                null, getString(R.string.gps_required_message),
                1200L,
                "ERROR"
            )
            banner.setOnDismissListener(CallbackAdapter(this, 7))
        }
    }

    companion object {
        /** Read by the R8 forms of FuelingCodeRunnable and FuelingErrorBackHandler (Compose's stability flag). */
        const val stable = 0

        fun startErrorActivity(
            activity: FuelingCodeActivity,
            apiResult: ApiResult? = null,
            title: String? = null,
            message: String? = null
        ) {
            // Fields from apiResult take precedence over the title and message arguments.
            // recoverable, viewTitle and amount come only from apiResult and are null when it is
            // absent.
            val recoverable = apiResult?.recoverable
            val mTitle = apiResult?.title ?: title
            val viewTitle = apiResult?.viewTitle
            val mMessage = apiResult?.message ?: message
            val amount = apiResult?.amount
            val errorIntent = Intent(activity, FuelingErrorActivity::class.java)
            errorIntent.putExtra("recoverable", recoverable)
            errorIntent.putExtra("title", mTitle)
            errorIntent.putExtra("viewTitle", viewTitle)
            errorIntent.putExtra("message", mMessage)
            errorIntent.putExtra("amount", amount)
            // Sends the current fix along (possibly null). The 712 branch of onActivityResult
            // reads a "location" extra back from the result.
            errorIntent.putExtra("location", activity.location.value)
            activity.startActivityForResult(errorIntent, 712)
        }

        @Composable
        private fun fuelingContent(activity: FuelingCodeActivity, sessionId: Long) {
            // Collected here and passed down as a State, so reading state.value in the child
            // composables recomposes them when the view model emits.
            val state = activity.viewModel.uiState.collectAsState()
            activity.coroutineScope = rememberCoroutineScope()

            activity.navController = rememberNavController()
            activity.keyboardController = LocalSoftwareKeyboardController.current
            val isInDarkMode = isSystemInDarkTheme()
            activity.sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

            // Keyed on Unit, so the block is launched once per composition lifetime. The
            // remembered LaunchedEffectBlock is rebuilt only if the activity, sessionId or state
            // object changes.
            LaunchedEffect(
                Unit,
                remember(activity, sessionId, state) {
                    LaunchedEffectBlock(activity, sessionId, state, null)
                }
            )
            AppTheme {
                mainContentScaffold(state, activity, sessionId, isInDarkMode)
            }
        }

        /** Scaffold dos steps de fuel (Code, Status). */
        @Composable
        private fun mainContentScaffold(
            state: State<FuelingUiState>,
            activity: FuelingCodeActivity,
            sessionId: Long,
            isInDarkMode: Boolean
        ) {
            Scaffold(
                topBar = { topBarContent(state, activity) },
                backgroundColor = AppTheme.colors.background,
                content = { paddingValues ->
                    mainContentBody(state, activity, sessionId, isInDarkMode, paddingValues)
                }
            )
        }

        @Composable
        private fun topBarContent(
            state: State<FuelingUiState>,
            activity: FuelingCodeActivity
        ) {
            // Both branches use the same title. The Status step offers only a CLOSE action and no
            // back arrow; every other step gets back plus HELP.
            if (state.value.currentStep == FuelingCodeStep.Status) {
                val stringResource = stringResource(R.string.fuel_shellbox_navigation_title)
                ToolBar(
                    stringResource,
                    actionText = "CLOSE",
                    onActionClick = remember(activity) { FuelingCodeAction(activity, 4) }
                )
            } else {
                val stringResource2 = stringResource(R.string.fuel_shellbox_navigation_title)
                ToolBar(
                    stringResource2,
                    onBack = remember(activity) { FuelingCodeAction(activity, 5) },
                    actionText = "HELP",
                    onActionClick = remember(activity) { FuelingCodeAction(activity, 6) }
                )
            }
        }

        @Composable
        private fun mainContentBody(
            state: State<FuelingUiState>,
            activity: FuelingCodeActivity,
            sessionId: Long,
            isInDarkMode: Boolean,
            paddingValues: PaddingValues
        ) {
            // While the status is FuelingStateIdle, the body, nav host and sheet are all skipped,
            // leaving only the loading overlay drawn below.
            if (state.value.status != FuelingStateIdle) {
                if (activity.location.value == null) {
                    FuelingLocationMissing(
                        Modifier.padding(paddingValues),
                        remember(activity) { FuelingCodeAction(activity, 1) }
                    )
                } else if (activity.isLoading.value && sessionId >= 0L) {
                    // Aguarda o carregamento da sessão antes de montar a navegação.
                } else {
                    // Worked example: sessionId 42 with fuelSession null gives a status of null,
                    // which is not "FUELED", so the flow starts at Status. sessionId 0 or -1
                    // always starts at Code.
                    val startStep = if (sessionId > 0L) {
                        if (state.value.fuelSession?.status != "FUELED") FuelingCodeStep.Status else FuelingCodeStep.Code
                    } else {
                        FuelingCodeStep.Code
                    }
                    // Each AnimatedContentState is mapped to a NavigationStep from its destination
                    // and render lambda. The padding is zero because each step's content applies
                    // the Scaffold padding itself.
                    CustomNavHost(
                        Modifier.fillMaxSize(),
                        activity.navController,
                        activity.navItems.map { NavigationStep(it.destination, it.render) },
                        initialScreen = startStep.route(),
                        paddingValues = PaddingValues(0.dp)
                    )
                }

                if (activity.isSheetVisible.value) {
                    // Gestures are off and there is no drag handle, so the sheet closes only
                    // through onDismissRequest or code that clears isSheetVisible.
                    ModalBottomSheet(
                        onDismissRequest = remember(activity) { FuelingCodeAction(activity, 2) },
                        sheetState = activity.sheetState,
                        sheetGesturesEnabled = false,
                        shape = RoundedCornerShape(
                            topStart = 20.dp,
                            topEnd = 20.dp
                        ),
                        containerColor = Color.Transparent,
                        dragHandle = null,
                        properties = ModalBottomSheetProperties(!isInDarkMode, !isInDarkMode)
                    ) {
                        bottomSheetContent(activity, state)
                    }
                }
            }

            // Written during composition after the branches above. The wait check therefore reads
            // the value set by the previous composition.
            activity.isLoading.value = state.value.status is LoadingState
                    || state.value.status is FuelingStateIdle

            // Drawn last, so the overlay sits on top of the nav host and the sheet while isLoading
            // is true.
            LoadingViewCompose(activity.isLoading)
        }

        @Composable
        private fun bottomSheetContent(
            activity: FuelingCodeActivity,
            state: State<FuelingUiState>
        ) {
            when (activity.cancelSheetType.value) {
                FuelingCodeOption.HELP -> {
                    FuelingHelpBottomSheet(remember(activity) { FuelingCodeAction(activity, 3) })
                }

                FuelingCodeOption.CANCEL -> {
                    // The cancel dispatcher is remembered on both activity and state, so it keeps
                    // the same State it was built with.
                    FuelingCancelBottomSheet(remember(activity, state) { LambdaDispatcher(13, activity, state) })
                }

                else -> {}
            }
        }

        /** Content composable para a fase de code (entrada do código). Usado pelo CustomNavHost. */
        @Composable
        private fun fuelingScreenContent(
            activity: FuelingCodeActivity,
            paddingValues: PaddingValues
        ) {
            // The screen actions are remembered per activity, so recomposition does not create a
            // new callback object.
            FuelingCodeScreen(
                Modifier.padding(paddingValues),
                remember(activity) { ComposeScreenActions(activity, 7) }
            )
        }


        /** Content composable para a fase de status (sessão em andamento), com a tela mantida ligada. */
        @Composable
        private fun sessionScreenContent(
            activity: FuelingCodeActivity,
            paddingValues: PaddingValues
        ) {
            // Collects uiState on its own instead of receiving the parent's State, so this step
            // recomposes directly on emissions.
            val sessionState = activity.viewModel.uiState.collectAsState().value
            // keepScreenOn stops the display from sleeping only while the Status step is composed.
            val modifier = Modifier.keepScreenOn().padding(paddingValues)
            FuelingSessionScreen(sessionState, modifier)
        }
    }
}
