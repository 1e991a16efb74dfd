/*
 * Shows the monthly parking plans of one garage and opens the vehicle selection screen for the
 * plan the user taps. onCreate reads the garage, billing, vehicle and address extras, builds the
 * Compose screen and posts an IdWrapper on the EventBus. The MonthlyParkingPlansResultEvent or
 * RequestFailure whose target is that same wrapper instance hides the loading overlay. The loaded
 * plans live in plansState, which drives both the plan list and the help sheet's text, and they
 * are forwarded with the other extras when a plan is picked.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import br.com.dormerix.zonaazul.model.parking.monthly.Address
import br.com.dormerix.zonaazul.model.parking.monthly.BillingAlreadyOk
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPlans
import br.com.jalravo.R
import app.dispatch.AnalyticsTracker
import app.api.callback.IdWrapper
import app.api.callback.MonthlyParkingPlansResultEvent
import app.api.callback.RequestFailure
import app.base.BaseActivity2
import components.LoadingViewCompose
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import plans.ParkingMonthlySelectPlan
import parking.monthly.ui.GenericStatusBottomSheet
import theme.AppTheme
import theme.AppColors.LoadingBackground
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.ArrayList

@OptIn(ExperimentalMaterialApi::class)
class ParkingMonthlySelectPlanActivity : BaseActivity2() {
    /**
     * The request posted last; results and failures are handled only when their target is this
     * same instance, so replies to earlier requests are dropped.
     */
    private var pendingIdWrapper: IdWrapper? = null
    /**
     * Compose state read by the plan list and the help sheet; it stays null until the plans
     * arrive, so both first render with empty values.
     */
    val plansState = mutableStateOf<MonthlyParkingPlans?>(null)
    var planId: Int? = null
    var billingOk: BillingAlreadyOk? = null
    /**
     * -1 when the intent has no BILLING_DAY; it is forwarded unchanged.
     */
    var billingDay: Int = -1
    var selectedVehicles: ArrayList<Parcelable>? = null
    var address: Address? = null
    /**
     * Set from the intent in onCreate, then replaced by the loaded plans' own flag, which can
     * leave it null.
     */
    var isMigrateFlow: Boolean? = false
    var trackingMigration: Boolean? = false
    private var garageId: Int? = null
    /**
     * Both are assigned inside the first composition, so only UI callbacks that run after it may
     * use them.
     */
    lateinit var modalBottomSheetState: ModalBottomSheetState
    lateinit var coroutineScope: CoroutineScope
    private val isLoading = mutableStateOf(false)

    // Requests the plans of the garage, if one was given
    override fun onConnectivityChanged(connected: Boolean) {
        // onCreate assigns garageId with a -1 default, so after it this block runs even without a
        // GARAGE_ID extra and posts IdWrapper(-1). Each call creates a new wrapper, superseding
        // any request still in flight.
        garageId?.let {
            onLoadingFinished()
            pendingIdWrapper = IdWrapper(it)
            EventBus.getDefault().post(pendingIdWrapper)
        }
    }

    override fun onLoadingFinished() {
        // Turns the loading overlay on, since LoadingViewCompose reads this flag.
        isLoading.value = true
    }

    override fun hideLoading() {
        isLoading.value = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        garageId = intent.getIntExtra("GARAGE_ID", -1)
        billingOk = intent.getParcelableExtra("BILLING_OK")
        billingDay = intent.getIntExtra("BILLING_DAY", -1)
        selectedVehicles = intent.getParcelableArrayListExtra<Parcelable>("SELECTED_VEHICLES")
        address = intent.getParcelableExtra("ADDRESS")
        isMigrateFlow = intent.getBooleanExtra("IS_MIGRATE_FLOW",false)
        trackingMigration = intent.getBooleanExtra("TRACKING_MIGRATION",false)
        // The migration screen name is used when either intent flag is set; otherwise the tag
        // already held by the base activity is kept.
        logTag = if(isMigrateFlow == true || trackingMigration == true) AnalyticsTracker.screenName(null, R.string.screen_estapar_parking_monthly_migration_select_plan, this) else logTag
        setContent {
            modalBottomSheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true
            )
            coroutineScope = rememberCoroutineScope()
            AppTheme {
                // The help sheet shows the subscription title and subtitle of the loaded plans,
                // and is blank until they arrive.
                ScreenWithModalBottomSheet(
                    sheetState = modalBottomSheetState,
                    topBar = {
                        ToolBar(
                            title = stringResource(id = R.string.zul_parking_monthly_select_plan),
                            onBackClick = { onBackPressed() },
                            actionText = "HELP",
                            onActionClick = { coroutineScope.launch { modalBottomSheetState.show() } }
                        )
                    },
                    sheetContent = {
                        GenericStatusBottomSheet(title = plansState.value?.planSubscriptionInfo?.title ?: "",
                            description = plansState.value?.planSubscriptionInfo?.subtitle ?: "",
                            buttonText = "Ok, entendi",
                            onClick = { coroutineScope.launch { modalBottomSheetState.hide() } })
                    }) {
                    ParkingMonthlySelectPlan(plans = plansState.value, onClick = { selectedPlanId ->
                        planId = selectedPlanId
                        startActivity(
                            Intent(this@ParkingMonthlySelectPlanActivity, ParkingMonthlySelectCarActivity::class.java).apply {
                                putExtra("ADDRESS", address)
                                putParcelableArrayListExtra("SELECTED_VEHICLES", selectedVehicles)
                                putExtra("BILLING_DAY", billingDay)
                                putExtra("GARAGE_ID", garageId)
                                putExtra("PLAN_ID", selectedPlanId)
                                putExtra("IS_MIGRATE_FLOW", isMigrateFlow)
                                putExtra("BILLING_OK", billingOk)
                                // The garage's plans and how many vehicles a plan takes (as PlanScreenAction hands them on).
                                putExtra("MONTHLY_PARK", plansState.value)
                                // orEmpty gives an empty list before the plans load, so this extra
                                // is never null.
                                putParcelableArrayListExtra("BLOCKED_VEHICLES", ArrayList(plansState.value?.blockedVehicles.orEmpty()))
                                putExtra("MAX_VEHICLES", plansState.value?.maximumNumberOfVehicles)
                                // Looks up the tapped plan by id; if no plan matches, or plans are
                                // not loaded, the extra holds null.
                                putExtra("VEHICLE_TYPE", plansState.value?.plans?.find { it.planId == selectedPlanId }?.vehicleType?.type)
                            }
                        )
                    })
                    LoadingViewCompose(isLoading, backgroundColor = LoadingBackground)
                }
            }
        }
        // Both system back and the toolbar's onBackPressed reach this callback, which just closes
        // the screen.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            }
        )
        // Runs after the UI and the back handler are set up and fires the first plans request.
        onConnectivityChanged(true)
    }

    @Subscribe
    fun onEvent(event: MonthlyParkingPlansResultEvent) {
        // Identity, not equality, ties the event to the latest request.
        if (event.target === pendingIdWrapper) {
            hideLoading()
            plansState.value = event.plans
            // From here the migration flag comes from the response rather than the intent;
            // trackingMigration is not checked again, but a migration tag set in onCreate stays
            // because the else branch keeps logTag.
            isMigrateFlow = plansState.value?.isMigrateFlow
            logTag = if (isMigrateFlow == true) {
                AnalyticsTracker.screenName(null, R.string.screen_estapar_parking_monthly_migration_select_plan, this)
            } else {
                logTag
            }
            AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one before the plans arrive, so the screen can
        // be tracked both here and in the result handler.
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    @Subscribe
    fun onEvent(event: RequestFailure) {
        // A failure of an older request is ignored and leaves the overlay to the newer one.
        if (event.request === pendingIdWrapper) {
            hideLoading()
            handleNetworkError(event)
        }
    }
}
