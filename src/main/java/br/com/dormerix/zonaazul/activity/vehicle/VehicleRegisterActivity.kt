/*
 * Runs the add-vehicle screen: a Compose form backed by VehicleRegisterViewModel, with bottom
 * sheets for vehicle type, year and help, talking to the backend only through EventBus. Each
 * request it posts is kept in a field, and each @Subscribe handler acts only when the reply's
 * target or request equals that field, so replies meant for other requests are ignored. onCreate
 * posts EmptyEventD to load owner options. ADICIONAR posts PlateRequest, whose reply opens
 * VehiclePlateDialog. A vehicle returned from that dialog is posted as VehicleEvent2, and
 * VehicleCreatedEvent or CallFailureWithMessage then decides where the user goes. The lateinit
 * Compose fields are filled during ScreenContent's composition, so code that reads them must run
 * after setContent has composed.
 */
package br.com.dormerix.zonaazul.activity.vehicle

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.TaskStackBuilder
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.activity.ActivationActivity
import br.com.dormerix.zonaazul.activity.ProductListActivity
import br.com.dormerix.zonaazul.activity.dialog.VehiclePlateDialog
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleBrand
import br.com.dormerix.zonaazul.activity.VehicleSearchModelActivity
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import app.ui.HtmlText
import app.ui.PanelState
import components.LoadingViewCompose
import components.RoundButton
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import components.keyboardAsState
import app.api.callback.CallFailureWithMessage
import app.api.callback.VehicleEvent2
import app.api.callback.TimeoutFailureEvent
import app.api.callback.OptionListEvent
import app.api.callback.EmptyEventD
import events.PlateErrorEvent
import events.VehiclePlateEvent
import events.PlateRequest
import app.api.callback.VehicleCreatedEvent
import callables.VehicleYearsErrorEvent
import callables.VehicleYearsEvent
import callables.VehicleYearsRequest
import app.api.callback.BooleanEvent
import exceptions.ValidationRequiredException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.core.AddressManager
import app.session2.SessionManager2
import app.core.SessionManager3
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import theme.AppTheme
import app.ui.BottomSheetInformation
import vehiclecomponents.BottomSheetSelectVehicleYear
import vehiclecomponents.BottomSheetVehicleType
import vehiclecomponents.FormRegisterVehicle
import vehicleform.BottomSheetType
import vehicleform.YearField
import vehicleregister.VehicleRegisterViewModel
import vehicleregister.VehicleRegisterViewState

class VehicleRegisterActivity : BaseActivity2() {

    /**
     * Source of the form state; viewState below is its state collected for Compose.
     */
    val viewModel by viewModels<VehicleRegisterViewModel>()

    /**
     * Assigned in ScreenContent; reading it before the first composition throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewState: State<VehicleRegisterViewState>

    /**
     * The load request posted in onCreate; OptionListEvent and TimeoutFailureEvent are handled
     * only when their target or request is this object.
     */
    private var pendingToken: EmptyEventD? = null

    /**
     * The save request; both VehicleCreatedEvent and CallFailureWithMessage are matched against
     * it.
     */
    private var saveRequestId: VehicleEvent2? = null

    /**
     * The plate check posted by ADICIONAR; VehiclePlateEvent and PlateErrorEvent are matched
     * against it.
     */
    private var plateRequestId: PlateRequest? = null

    /**
     * Holds the VehicleYearsRequest posted by askYears; VehicleYearsEvent and
     * VehicleYearsErrorEvent are matched against it.
     */
    private var ownerRequestId: VehicleYearsRequest? = null

    // Estados para BottomSheets e outras telas
    lateinit var modalBottomSheetState: ModalBottomSheetState
    /**
     * Needed because the sheet's show and hide are suspend calls, launched from event handlers and
     * click lambdas.
     */
    lateinit var scope: CoroutineScope
    /**
     * Nullable until composition; the submit click hides the keyboard through it.
     */
    var keyboardController: SoftwareKeyboardController? = null

    // Estado de loading
    private val loading = mutableStateOf(false)

    // Opções de ano e marca de veículo
    val yearOptions = mutableStateOf<List<String>?>(null)

    /**
     * Declared as Parcelable, but askYears casts it to VehicleBrand?, so it must hold a
     * VehicleBrand or null.
     */
    private val vehicleBrand = mutableStateOf<Parcelable?>(null)

    // Estado para o botão de skip (pular)
    private val showSkipButton = mutableStateOf(false)

    /**
     * Selects what bottomSheetContent draws; null draws nothing.
     */
    val bottomSheetType = mutableStateOf<BottomSheetType?>(null)

    /**
     * The vehicle last sent for saving. It is kept so a 409 reply can still store it locally, and
     * it is cleared after any failure of that save.
     */
    var pendingVehicle: Vehicle? = null

    /**
     * Chooses the analytics screen name, the path after a successful save (navigateAfterLogin) and
     * the path on ValidationRequiredException (goToWelcome).
     */
    private var registerNewUser = false
    /** The analytics screen name of this step (new user's or the vehicle list's). */
    private var screenTitle: String? = null

    // Launcher para captura de placa do veículo
    private val plateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val vehicle = result.data?.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
        // Both an OK result and a VEHICLE_EXTRA are required; a cancel or a missing extra leaves
        // the screen as it was, with loading off.
        if (result.resultCode == RESULT_OK && vehicle != null) {
            pendingVehicle = vehicle
            loading.value = true
            // The posted object is kept so that only the reply to this save is handled.
            saveRequestId = VehicleEvent2(vehicle).also { EventBus.getDefault().post(it) }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // currentUser is inherited; a 409 reply later posts BooleanEvent(currentUser == null).
        currentUser = intent.getParcelableExtra("USER_EXTRA")


        // -1 stands for "no year given"; only positive values fill the year field further down.
        val year = intent.getIntExtra("VEHICLE_YEAR_EXTRA", -1)
        // The skip link needs the extra to be true and the city code to differ from "SSA",
        // compared after uppercasing, so "ssa" also hides it.
        showSkipButton.value = intent.getBooleanExtra("HAS_SKIP_BUTTON_EXTRA", false) && SessionManager3.getCityCode().uppercase(
            Locale.getDefault()) != "SSA"
        accountBundle = intent.getBundleExtra("ACCOUNT_BUNDLE")
        accountList = intent.getParcelableArrayListExtra("ACCOUNT_LIST")
        registerNewUser = intent.getBooleanExtra("REGISTER_NEW_USER_EXTRA", false)
        // The same name is sent on every onResume and passed to every error dialog.
        screenTitle = AnalyticsTracker.screenName(null, if (registerNewUser)  R.string.screen_register_vehicle_fill else R.string.screen_register_vehicle, this)

        setContent {
            ScreenContent()
        }

        // The year is set after setContent; the view model's state reaches the form through
        // collectAsState.
        if(year > 0) {
            viewModel.updateField(year.toString(), YearField)
        }
        // The model chosen in the add-vehicle flow (its year screen hands the vehicle back here): the plate dialog
        // and the years take it.
        intent.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")?.let { vehicleBrand.value = VehicleBrand(it.brand, it.model, it.brandId, it.modelId) }

        // The loading overlay stays until an OptionListEvent or TimeoutFailureEvent for this token
        // arrives.
        loading.value = true
        pendingToken = EmptyEventD().also { EventBus.getDefault().post(it) }
    }

    @Subscribe
    fun onEvent(response: OptionListEvent) {
        if (response.target == pendingToken) {
            loading.value = false
            // The returned options are handed to the view model as its owners.
            viewModel.setOptions(owners = response.options)
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only on first display.
        AnalyticsTracker.getInstance(this).trackScreen(this, screenTitle)
    }

    @Subscribe
    fun onEvent(response: TimeoutFailureEvent) {
        if (response.request == pendingToken) {
            loading.value = false
            // Dismissing the dialog finishes the activity. If showResponseError returns null, no
            // listener is set and the screen stays open.
            DialogUtils.showResponseError(this, response, 1, screenTitle)?.setOnDismissListener { finish() }
        }
    }

    // Método para lidar com o envio do formulário (salvar veículo)
    @Subscribe(sticky = true)
    fun onEvent(response: VehicleCreatedEvent) {
        // The subscription is sticky, so a matching event posted before this subscriber was
        // registered is still delivered on registration.
        if (response.target == saveRequestId) {
            loading.value = false
            // Removed so a later registration does not deliver the same success again.
            EventBus.getDefault().removeStickyEvent(response)
            val newVehicle = response.vehicle
            // Stored locally before any navigation, whichever exit path follows.
            SessionManager2.saveVehicle(this,newVehicle)
            // Exit paths are checked in order: parking without a vehicle, buying without a
            // vehicle, a new user, and finally returning the vehicle to the caller.
            if (intent.getBooleanExtra("PARKING_WITHOUT_VEHICLE_EXTRA", false)) {
                // NEW_TASK with CLEAR_TASK makes the main screen the new task root, replacing this
                // screen's stack.
                val intent = createMainIntent().apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
                // With balance checking on, only the main screen opens, carrying CHECK_BALANCE and
                // the vehicle. Otherwise main and ActivationActivity are stacked, so backing out
                // of activation lands on main.
                if (AddressManager.isBalanceCheckEnabled()) {
                    intent.putExtra("CHECK_BALANCE", true)
                    intent.putExtra("VEHICLE_EXTRA", newVehicle)
                    startActivity(intent)
                } else {
                    val builder = TaskStackBuilder.create(this)
                    builder.addNextIntent(intent)
                    Intent(this, ActivationActivity::class.java).apply {
                        putExtra("VEHICLE_EXTRA", newVehicle)
                    }.also {
                        builder.addNextIntent(it)
                    }
                    startActivities(builder.intents)
                }
                return
            }
            // getIntent() is the same launching intent; the local intent above is scoped to the
            // previous branch.
            if (getIntent().getBooleanExtra("BUY_WITHOUT_VEHICLE_EXTRA", false)) {
                val builder = TaskStackBuilder.create(this)
                val intent = createMainIntent().apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
                builder.addNextIntent(intent)
                val intent2 = Intent(this, ProductListActivity::class.java)
                intent2.putExtra("VEHICLE_EXTRA", newVehicle)
                intent2.putExtra("paymentType", "ORDER")
                builder.addNextIntent(intent2)
                // Opens main with ProductListActivity on top, in ORDER payment mode, for the new
                // vehicle.
                startActivities(builder.intents)
                return
            }
            if (registerNewUser) {
                navigateAfterLogin()
                return
            }
            // The caller receives the vehicle inside its own launching intent, returned as the
            // result data with RESULT_OK.
            intent.putExtra("VEHICLE_EXTRA", (newVehicle as Parcelable))
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: CallFailureWithMessage) {
        val throwable = event.error
        // Failures of other requests are left untouched, including their sticky copy.
        if (event.request == saveRequestId) {
            EventBus.getDefault().removeStickyEvent(event)
            loading.value = false
            // HTTP 409 from the save call: the vehicle is still kept locally and an error dialog
            // is shown.
            if (event.response?.raw()?.code == 409) {
                // Veículo já cadastrado: guarda localmente e avisa quem acompanha a lista de veículos
                val vehicle = pendingVehicle
                if (vehicle != null) {
                    SessionManager2.saveVehicle(this, vehicle)
                    // The boolean is true when there is no currentUser.
                    EventBus.getDefault().post(BooleanEvent(currentUser == null))
                }
                DialogUtils.showResponseError(this, event, 1, screenTitle)
            } else if (throwable is ValidationRequiredException) {
                if (registerNewUser) {
                    goToWelcome(false)
                } else {
                    intent.putExtra("endpoint", throwable.endpoint)
                    setResult(3, intent)
                    finish()
                }
            } else {
                DialogUtils.showResponseError(this, event, 1, screenTitle)
            }
            // Cleared on every failure of the save request, including the 409 case, after any
            // local save.
            pendingVehicle = null
        }
    }

    @Subscribe
    fun onEvent(response: VehiclePlateEvent) {
        // A passed plate check opens the plate dialog, prefilled from the current form and the
        // chosen model.
        if (response.target == plateRequestId) {
            loading.value = false
            Intent(this, VehiclePlateDialog::class.java).apply {
                putExtra("REGISTER_NEW_USER_EXTRA", registerNewUser)
                putExtra("VEHICLE_PLATE_EXTRA", viewState.value.form.plate)
                putExtra("ADD_VEHICLE_EXTRA", true)
                putExtra("VEHICLE_BRAND_EXTRA", vehicleBrand.value)
                putExtra("VEHICLE_TYPE_EXTRA", viewState.value.form.type)
                putExtra("VEHICLE_YEAR_EXTRA", viewState.value.form.year)
                // This request code travels only as an extra; the result itself comes back through
                // plateLauncher's callback.
                putExtra("REQUEST_CODE", 211)
            }.also { plateLauncher.launch(it) }
        }
    }

    @Subscribe
    fun onEvent(event: PlateErrorEvent) {
        if (event.request == plateRequestId) {
            loading.value = false
            DialogUtils.showResponseError(this, event, 1, screenTitle)
        }
    }

    /**
     * The year: the chosen model's years (VehicleYearsRequest, whose answer opens the year sheet); with no model
     * chosen yet, the model search of the add-vehicle flow first (its brands, model and year come back here).
     */
    private fun askYears() {
        // Throws ClassCastException if vehicleBrand holds some other Parcelable.
        val model = vehicleBrand.value as VehicleBrand?
        val brandId = model?.brandId
        val modelId = model?.modelId
        // Both ids must be present to ask for years; a model with either id null falls through to
        // the model search.
        if (brandId != null && modelId != null) {
            loading.value = true
            ownerRequestId = VehicleYearsRequest(brandId, modelId).also { EventBus.getDefault().post(it) }
            return
        }
        // With no model chosen, the search starts with a bare Vehicle carrying only the selected
        // type; its flow hands the chosen vehicle back to this screen.
        val vehicle = Vehicle().apply { type = viewState.value.form.type?.vehicleType }
        startActivity(Intent(this, VehicleSearchModelActivity::class.java).putExtra("SEARCH_VEHICLE_MODEL", true)
            .putExtra("ADD_VEHICLE_EXTRA", true).putExtra("VEHICLE_EXTRA", vehicle as Parcelable))
        animateForwardTransition()
    }

    @Subscribe
    fun onEvent(event: VehicleYearsEvent) {
        // A later tap on the year field opens the sheet directly, because pageContent calls
        // askYears only while yearOptions is null or empty.
        if (event.target == ownerRequestId) {
            loading.value = false
            // The reply's years list is used as the year options for the sheet.
            yearOptions.value = event.years
            // The type is set before show() so the sheet composes the year list rather than
            // whatever was shown last.
            scope.launch {
                bottomSheetType.value = BottomSheetType.YEAR
                modalBottomSheetState.show()
            }
        }
    }

    @Subscribe
    fun onEvent(event: VehicleYearsErrorEvent) {
        if (event.request == ownerRequestId) {
            loading.value = false
            DialogUtils.showResponseError(this, event, 1, screenTitle)
        }
    }

    @Composable
    private fun toolbarContent() {
        // Back finishes without a result; HELP shows the information sheet.
        ToolBar(
            title = stringResource(R.string.vehicles_add_navigation_title),
            onBackClick = { finish() },
            actionText = "HELP",
            onActionClick = {
                bottomSheetType.value = BottomSheetType.INFORMATION
                scope.launch { modalBottomSheetState.show() }
            }
        )
    }

    @Composable
    private fun bottomSheetContent() {
        // Logs the current sheet type on each composition of the sheet content.
        Log.d("BOTTOMSHEET>>", "onCreate: " + bottomSheetType.value?.label)
        bottomSheetType.value?.let { type ->
            when (type) {
                BottomSheetType.INFORMATION -> {
                    BottomSheetInformation(
                        title = "Informações sobre Seguro",
                        message = "Depois de cadastrar o veículo, você pode anexar a apólice do seu seguro e ter todas as informações importantes no app.\n\nCaso ainda não tenha Seguro, você poderá fazer uma cotação com as melhores ofertas das seguradoras."
                    )
                }

                // The type list is read from the state's brands; picking one updates the view
                // model and closes the sheet.
                BottomSheetType.TYPE -> {
                    BottomSheetVehicleType(
                        types = viewState.value.brands,
                        selected = viewState.value.form.type,
                        actions = { type ->
                            viewModel.setVehicleType(type)
                            scope.launch { modalBottomSheetState.hide() }
                        }
                    )
                }

                BottomSheetType.YEAR -> {
                    // An empty year is shown as 0; any other year string must parse as an integer.
                    BottomSheetSelectVehicleYear(
                        value = (viewState.value.form.year.ifEmpty { "0" }.toInt()),
                        years = yearOptions.value,
                        actions = { year ->
                            viewModel.updateField(year.toString(), YearField)
                            scope.launch { modalBottomSheetState.hide() }
                        }
                    )
                }

                else -> {}
            }
        }
    }

    @Composable
    private fun pageContent(timeBarHeight: MutableState<IntSize>, bottomHeight: Dp, innerPadding: PaddingValues) {
        Box(
           Modifier
               .fillMaxSize()
               .clipToBounds(),
            contentAlignment = Alignment.TopStart
        ) {
            // The form receives the measured height of the bottom button column, plus a callback
            // that opens a sheet of the requested type.
            FormRegisterVehicle(
                viewModel,
                timeBarHeight.value.height,
                { type ->
                    if (type == BottomSheetType.YEAR && yearOptions.value.isNullOrEmpty()) return@FormRegisterVehicle askYears()
                    bottomSheetType.value = type
                    scope.launch { modalBottomSheetState.show() }
                }
            )
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .onSizeChanged { timeBarHeight.value = it }
                    .background(color = AppTheme.colors.surface.copy(alpha = .8f)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Enabled only while the view model reports canSubmit.
                RoundButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    enabled = viewState.value.canSubmit,
                    text = "ADICIONAR",
                    style = "BRAND",
                    size = "LARGE",
                    elevation = 0.dp,
                    onClick = {
                        keyboardController?.hide()
                        loading.value = true
                        plateRequestId = PlateRequest(viewState.value.form.plate).also { EventBus.getDefault().post(it) }
                    }
                )
                if (showSkipButton.value) {
                    Spacer(Modifier.height(15.dp))
                    HtmlText(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(horizontal = 20.dp, vertical = 16.dp)
                            .clickable { navigateAfterLogin() },
                        text = "<u>" + stringResource(R.string.global_skip) + "</u>",
                        textAlign = TextAlign.Center, fontSize = 16.sp, maxLines = 1, color = AppTheme.colors.secondary
                    )
                }
                // Bottom spacing is 30.dp plus the navigation-bar inset; for example, a 48.dp
                // inset gives 78.dp, and 30.dp while the keyboard is open.
                Spacer(Modifier.height(30.dp + bottomHeight))
            }
            // Drawn last in the Box so the overlay covers both the form and the button column.
            LoadingViewCompose(loading)
        }
    }

    @Composable
    private fun ScreenContent() {
        //region Estados para screen
        scope = rememberCoroutineScope()
        modalBottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true
        )
        keyboardController = LocalSoftwareKeyboardController.current
        viewState = viewModel.state.collectAsState()
        //endregion
        //region Estados para contentPadding
        val isKeyboardOpen by keyboardAsState()
        // While the keyboard is open no inset is added, because the keyboard already covers the
        // navigation bar area.
        val contentPadding = if (isKeyboardOpen == PanelState.Opened) 0.dp else WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        //endregion
        val timeBarHeight = remember { mutableStateOf(IntSize.Zero) }
        ScreenWithModalBottomSheet(
            sheetState = modalBottomSheetState,
            containerColor = Color.Transparent,
            topBar = { toolbarContent() },
            sheetContent = { bottomSheetContent() },
            content = { pageContent(timeBarHeight, contentPadding, it) }
        )
        // remember makes the callback register once per composition, not on every recomposition.
        // Because the activity is passed as lifecycle owner, the callback is dropped when the
        // activity is destroyed.
        remember {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            })
        }
    }

}
