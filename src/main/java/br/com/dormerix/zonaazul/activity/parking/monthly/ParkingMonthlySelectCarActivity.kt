/*
 * Lets the user choose vehicles for a monthly parking plan, then asks for a first-billing check
 * before moving on. onCreate copies the intent extras into fields, loads the stored vehicles into
 * observable state and sets the Compose screen: a toolbar with a selection count, the vehicle
 * list, a pending-issues bottom sheet and a loading overlay. "Continuar" posts a BillingFirst
 * request on EventBus. Three subscribers handle only answers whose request equals the stored one:
 * they hide the loading overlay, then open the billing day screen, show the sheet or show a
 * failure dialog.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewmodel.compose.viewModel
import app.api.callback.BillingAlreadyOkEvent
import br.com.dormerix.zonaazul.activity.request
import br.com.dormerix.zonaazul.activity.result
import app.api.callback.BillingFirst
import br.com.dormerix.zonaazul.model.parking.monthly.BillingFirstRequest
import app.api.callback.BottomSheetInfoResultEvent
import app.api.callback.BillingCheckFailedEvent
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.activity.vehicle.VehicleRegisterActivity
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.parking.monthly.Address
import br.com.dormerix.zonaazul.model.parking.monthly.BillingAlreadyOk
import br.com.dormerix.zonaazul.model.parking.monthly.BottomSheetInfo
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPlans
import br.com.dormerix.zonaazul.utils.DialogUtils
import app.backpress.BackPressHandler
import components.LoadingViewCompose
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import parking.monthly.ui.GenericStatusBottomSheet
import monthly.ParkingMonthlySelectCar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import androidx.compose.ui.res.stringResource
import app.session2.SessionManager2
import api.ActivityResultHandler
import theme.AppTheme
import theme.AppColors.LoadingBackground
import viewmodel.SelectCarViewModel

class ParkingMonthlySelectCarActivity : BaseActivity2() {

    /** The analytics screen name of the migration flow (null otherwise). */
    var analyticsSession: String? = null


    //region Private properties
    private lateinit var selectCarViewModel: SelectCarViewModel
    /**
     * These values come from the intent extras in onCreate and are passed on unchanged to the
     * billing day screen.
     */
    private var monthlyParkingPlans: MonthlyParkingPlans? = null
    /**
     * Is -1 when the MAX_VEHICLES extra is absent, and that -1 is then shown in the toolbar title.
     */
    private var maxVehicles: Int? = null
    private var selectedVehicles: ArrayList<Vehicle>? = null
    private var blockedVehicles: ArrayList<Vehicle>? = null
    private var vehicleType: String? = null
    private var municipalTaxNumber: String? = null
    private var address: Address? = null
    private var isMigrateFlow: Boolean = false
    private var editMode: Boolean = false

    /**
     * Holds the last request posted. Each subscriber compares event.request with it using ==, so
     * answers that do not equal this request are ignored. Each press of "Continuar" replaces it.
     */
    private var billingFirst: BillingFirst? = null

    /**
     * Assigned during the first composition of SelectCarScreen. An event handler that reads it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var scope: CoroutineScope

    /**
     * Assigned together with scope in SelectCarScreen, so it carries the same first-composition
     * precondition.
     */
    lateinit var modalBottomSheetState: ModalBottomSheetState

    /**
     * -1 marks a missing extra and is sent as is in the billing request.
     */
    private var planId: Int = -1
    private var garageId: Int = -1
    private var billingDay: Int = -1

    /**
     * Stays null until a BottomSheetInfoResultEvent arrives; until then PendingIssues falls back
     * to its default Portuguese texts.
     */
    private val bottomSheetInfo: MutableState<BottomSheetInfo?> = mutableStateOf(null)
    /**
     * Read by LoadingViewCompose. True shows the overlay and false hides it.
     */
    private val isLoading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Held in observable state so that setting it recomposes ParkingBody.
     */
    val vehiclesState: MutableState<List<Vehicle>?> = mutableStateOf(null)
    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed, before it is started.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 10))

    private var trackingMigration: Boolean? = false
    //endregion

    //region Compose
    @Composable
    private fun SelectCarScreen(activity: ParkingMonthlySelectCarActivity) {
        // Create services and managers
        this.selectCarViewModel = viewModel()
        // With skipHalfExpanded the sheet moves directly between hidden and fully expanded.
        modalBottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        scope = rememberCoroutineScope()

        // Supplies the selected vehicles; its size drives the count in the toolbar title.
        val items = selectCarViewModel.selectedVehicles.collectAsState()

        // Keyed on a plain field rather than on state, so in practice it runs once on first
        // composition. It pre-selects the vehicles passed in the SELECTED_VEHICLES extra, if any.
        LaunchedEffect(selectedVehicles) {
            selectedVehicles?.let { selectCarViewModel.setSelectedVehicles(it) }
        }

        AppTheme {
            SelectCarContent(
                activity = activity,
                items = items
            )

        }
    }

    @Composable
    fun SelectCarContent(
        activity: ParkingMonthlySelectCarActivity,
        items: State<List<Vehicle>>
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Screen with toolbar, pending issues bottom sheet and vehicle list
            ScreenWithModalBottomSheet(
                sheetState = modalBottomSheetState,
                topBar = {
                    ToolBarView(items = items)
                },
                sheetContent = {
                    PendingIssues()
                },
                content = {
                    ParkingBody(activity = activity)
                }
            )

            // Loading layout
            LoadingViewCompose(
                isLoading,
                LoadingBackground
            )
        }
    }

    @Composable
    private fun ToolBarView(items: State<List<Vehicle>>) {
        // For example, with 2 vehicles selected and maxVehicles = 3 the title reads "(2 de 3)".
        ToolBar(
            title = "Selecionar veículos (${items.value.size} de $maxVehicles)",
            onBackClick = { onBackPressedDispatcher.onBackPressed() }
        )
    }

    @Composable
    private fun PendingIssues() {
        // Each text falls back separately, so a result with a title but no subtitle shows the
        // server title with the default description.
        GenericStatusBottomSheet(
            title = bottomSheetInfo.value?.title ?: "Atenção: pagamento pendente",
            description = bottomSheetInfo.value?.subtitle ?: "Você tem um pagamento em aberto. Regularize-o para poder contratar um novo plano.",
            buttonText = stringResource(br.com.jalravo.R.string.global_got_it_button_title),
            onClick = { scope.launch { modalBottomSheetState.hide() } }
        )
    }

    @Composable
    private fun ParkingBody(activity: ParkingMonthlySelectCarActivity) {
        // The list is drawn from vehiclesState, while selection changes go through
        // selectCarViewModel, which feeds the toolbar count.
        ParkingMonthlySelectCar(
            items = vehiclesState.value,
            followupViewModel = selectCarViewModel,
            maxVehicles = maxVehicles,
            blockedVehicles = blockedVehicles,
            vehicleType = vehicleType,
            newPlatesOnClick = { activityResultLauncher.launch(Intent(this, VehicleRegisterActivity::class.java)) },
            onClick = { requestBillingCheck() }
        )
    }
    //endregion

    /** "Continuar": the garage's first billing is checked for the plan; the answer opens the billing day or the pending issues sheet. */
    private fun requestBillingCheck() {
        // Despite its name, onLoadingFinished sets isLoading to true, so the overlay is visible
        // while the check runs.
        onLoadingFinished()
        // garageId widens to Long, so a missing extra is sent as -1L.
        billingFirst = BillingFirst(BillingFirstRequest(garageId.toLong(), planId, billingDay))
        EventBus.getDefault().post(billingFirst)
    }

    //region Loading conf
    override fun onLoadingFinished() {
        isLoading.value = true
    }

    override fun hideLoading() {
        isLoading.value = false
    }
    //endregion

    //region Lifecycle and events
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From activity extras
        garageId = intent.getIntExtra("GARAGE_ID", -1)
        monthlyParkingPlans = intent.getParcelableExtra("MONTHLY_PARK")
        planId = intent.getIntExtra("PLAN_ID", -1)
        intent.getParcelableExtra<BillingAlreadyOk>("BILLING_OK")
        selectedVehicles = intent.getParcelableArrayListExtra("SELECTED_VEHICLES")
        billingDay = intent.getIntExtra("BILLING_DAY", -1)
        address = intent.getParcelableExtra("ADDRESS")
        isMigrateFlow = intent.getBooleanExtra("IS_MIGRATE_FLOW", false)
        trackingMigration = intent.getBooleanExtra("TRACKING_MIGRATION", false)
        editMode = intent.getBooleanExtra("EDIT_MODE", false)
        maxVehicles = intent.getIntExtra("MAX_VEHICLES", -1)
        blockedVehicles = intent.getParcelableArrayListExtra("BLOCKED_VEHICLES")
        vehicleType = intent.getStringExtra("VEHICLE_TYPE")
        municipalTaxNumber = intent.getStringExtra("MUNICIPAL_TAX_NUMBER")

        // Set only in the migration flow, that is, when IS_MIGRATE_FLOW or TRACKING_MIGRATION is
        // true; otherwise it stays null.
        analyticsSession = if (!(isMigrateFlow || trackingMigration == true)) {
            null
        } else {
            AnalyticsTracker.screenName(
                null,
                br.com.jalravo.R.string.screen_estapar_parking_monthly_migration_select_vehicle,
                this
            )
        }

        // The vehicle list is read here and again when a vehicle is registered from this screen. Because it is held in observable state,
        // ParkingBody recomposes when it is set.
        vehiclesState.value = SessionManager2.getVehicles(null)

        // The screen composes here, and that composition is what assigns scope and
        // modalBottomSheetState.
        setContent {
            SelectCarScreen(
                activity = this
            )
        }

        // Back presses go to BackPressHandler, and the toolbar back button is routed through the
        // same dispatcher.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 21))
    }

    override fun onResume() {
        super.onResume()
        val eventListener = AnalyticsTracker.getInstance(this)
        // Runs on every resume, so returning from the vehicle registration screen logs the screen
        // again. Outside the migration flow it passes a null name.
        eventListener.trackScreen(this, analyticsSession)
    }

    @Subscribe
    fun onEvent(event: BillingAlreadyOkEvent) {
        if (event.request == billingFirst) {
            hideLoading()
            val billingAlreadyOk: BillingAlreadyOk = event.result

            // The selected vehicles come from the view model's current selection rather than the
            // original extra, so changes made here are carried forward. They are wrapped in an
            // ArrayList because the parcelable-list extra needs one.
            val intent = Intent(this, ParkingMonthlyBillingDayActivity::class.java).apply {
                putExtra("MONTHLY_PARK", monthlyParkingPlans)
                putExtra("PLAN_ID", planId)
                putExtra("BILLING_OK", billingAlreadyOk)
                putParcelableArrayListExtra("SELECTED_VEHICLES", ArrayList(selectCarViewModel.selectedVehicles.value))
                putExtra("BILLING_DAY", billingDay)
                putExtra("ADDRESS", address)
                putExtra("IS_MIGRATE_FLOW", isMigrateFlow)
                putExtra("TRACKING_MIGRATION", trackingMigration)
                putExtra("MUNICIPAL_TAX_NUMBER", municipalTaxNumber)
            }

            // In edit mode the built intent goes back to the caller as the RESULT_OK data instead
            // of starting a new screen.
            if (editMode) {
                setResult(RESULT_OK, intent)
                finish()
                animateSlideInLeft()
            } else {
                startActivity(intent)
                animateForwardTransition()
            }
        }
    }

    @Subscribe
    fun onEvent(event: BottomSheetInfoResultEvent) {
        if (event.request == billingFirst) {
            hideLoading()
            bottomSheetInfo.value = event.result
            // show() is a suspend call, so it runs in the composition's coroutine scope.
            scope.launch {
                modalBottomSheetState.show()
            }
        }
    }

    @Subscribe
    fun onEvent(event: BillingCheckFailedEvent) {
        if (event.request == billingFirst) {
            hideLoading()
            // The failure event itself is handed to DialogUtils, together with the analytics name,
            // which is null outside the migration flow.
            DialogUtils.handleFailure(this, event, 1, analyticsSession)
        }
    }
    //endregion
}
