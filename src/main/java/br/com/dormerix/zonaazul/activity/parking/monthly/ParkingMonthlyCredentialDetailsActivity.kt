/*
 * Shows one monthly parking credential's plan and payment details and routes the user's actions on
 * it. Requests and results travel over EventBus: each request is posted as a newly built key
 * object kept in a field. Every @Subscribe handler ignores results whose key does not equal the
 * stored one. Compose reads four mutableStateOf holders, so storing new details, loading or
 * sheetType redraws the screen and picks the bottom sheet. handleAction is the one dispatcher for
 * screen callbacks and for the intent's idPath, and the vehicle and payment returns post update
 * requests whose success handlers fetch the details again.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.activity.result.contract.ActivityResultContracts
import app.api.callback.ChangePaymentFormErrorEvent
import app.api.callback.CredentialDetailsResultEvent
import app.api.callback.TimestampHolder
import app.api.callback.TimestampEntriesSavedEvent
import app.api.callback.TimestampEntriesFailedEvent
import app.api.callback.TimestampEntriesEvent
import app.api.callback.DeleteFailedEvent
import app.api.callback.PaymentChangeSuccessfulEvent
import app.api.callback.PaymentKey
import app.api.callback.BillingDayFailedEvent
import app.api.callback.BillingDayUpdatedEvent
import app.api.callback.BillingDayHolder
import app.backpress.BackPressHandler
import app.base.BaseActivity2
import app.dispatch.AnalyticsTracker
import app.media.MediaServices
import theme.AppColors
import theme.AppTheme
import components.LoadingViewCompose
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import app.ui.widgets.ComboSelectorView
import app.ui.widgets.NotificationView
import app.vehicle.VehicleFactory
import br.com.dormerix.zonaazul.activity.SelectPaymentMethodActivity
import br.com.dormerix.zonaazul.model.BasicOption
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.parking.monthly.BillingDay
import br.com.dormerix.zonaazul.model.parking.monthly.CredentialDetails
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingVehicle
import br.com.dormerix.zonaazul.utils.ActivityHelper
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.activity.compose.setContent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import parking.monthly.ui.EditBillingDayBottomSheet
import parking.monthly.ui.GenericStatusBottomSheet
import parking.monthly.ui.ParkingMonthlyCredentialDetails

class ParkingMonthlyCredentialDetailsActivity : BaseActivity2() {

    /**
     * Assigned only inside composeRoot during composition; handleAction and the sheet callbacks
     * use both, so calling them before setContent has composed would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var modalBottomSheetState: ModalBottomSheetState
    lateinit var scope: CoroutineScope
    /**
     * Built once in onCreate; the ROUTE branch of handleAction only replaces its items and
     * attaches it, so the item listener set in onCreate stays in effect.
     */
    lateinit var comboMapTypeSelectorView: ComboSelectorView
    /**
     * Stays -1 when the intent has no credentialId extra, and that value is still sent in every
     * details, billing-day and vehicle request.
     */
    var credentialId: Long = -1L
    /**
     * Optional action name from the intent that is run once through handleAction after the first
     * details result.
     */
    var idPath: String? = null
    /**
     * Keys of the last request of each kind; a response is handled only when its key equals the
     * one stored here, so after a key is replaced, responses matching only the earlier key are
     * ignored.
     */
    var planKey: BillingDayHolder? = null
    var credentialRequestKey: TimestampHolder? = null
    var paymentKey: PaymentKey? = null
    var vehicleKey: TimestampEntriesEvent? = null

    val sheetType = mutableStateOf("EDIT_BILLING_DAY") // This controls which content to show
    /**
     * Set when a payment change succeeds and cleared by the next matching details result, which
     * then shows the success banner.
     */
    val paymentSuccessPending = mutableStateOf(false)
    /**
     * Drives the LoadingViewCompose overlay: onLoadingFinished sets it to true and hideLoading
     * sets it to false.
     */
    val loading = mutableStateOf(false)
    /**
     * Null until the first details result arrives; composeDetailsContent draws nothing while it is
     * null.
     */
    val credentialDetails = mutableStateOf<CredentialDetails?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        credentialId = intent.getLongExtra("credentialId", -1)
        idPath = intent?.getStringExtra("idPath")
        // logTag is reused for screen tracking in onResume and for every error dialog.
        logTag = AnalyticsTracker.resolveTitle(
            null,
            R.string.screen_estapar_parking_monthly_meu_plano,
            this
        )

        setContent { composeRoot() }
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 14))

        comboMapTypeSelectorView = ComboSelectorView(this)
        comboMapTypeSelectorView.showItems(
            "Iniciar navegação",
            R.layout.item_combo_image,
            125,
            null
        )
        // Branches on the option types set in the ROUTE action ("WAZE", "MAPS"), to the garage
        // address the option's description carries; any other type opens nothing but is still logged.
        comboMapTypeSelectorView.setItemEventListener { adapter, _, position ->
            val basicOption = adapter.items[position] as BasicOption

            when (basicOption.type) {
                "WAZE" -> {
                    ActivityHelper.openWazeWithLocation(this, basicOption.description)
                }

                "MAPS" -> {
                    ActivityHelper.openGoogleMapsWithLocation(
                        this,
                        basicOption.description,
                        "Pátio"
                    )
                }
            }
            // Logged for every chosen option; for example, type WAZE logs
            // PARKING_MONTHLY_DETAILS_CHOOSEN_WAZE.
            val eventNam = "PARKING_MONTHLY_DETAILS_CHOOSEN_" + basicOption.type
            AnalyticsTracker.getInstance(this).logEvent(eventNam)
        }

        // Starts the first details load with the overlay shown, because true makes
        // onConnectivityChanged call onLoadingFinished.
        onConnectivityChanged(true)
    }

    /**
     * Registered as a property initializer so that it exists before the activity starts, as the
     * Activity Result API requires; only the EDIT_PAYMENT action launches through it.
     */
    val paymentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // A new PaymentKey is made for each successful return, and the payment success and
                // error events are matched against it; a cancelled return posts nothing.
                paymentKey = PaymentKey()
                EventBus.getDefault().post(paymentKey)
            }
        }

    /**
     * Always posts a new details request for credentialId; true also turns loading on, while
     * false, which the success handlers pass, leaves loading as it is.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        if (isConnected) {
            onLoadingFinished()
        }

        // Replacing the key means a details result or DeleteFailedEvent for an earlier request no
        // longer passes the key check.
        credentialRequestKey = TimestampHolder(credentialId)
        EventBus.getDefault().post(credentialRequestKey)
    }

    override fun onLoadingFinished() {
        // Sets loading to true, which shows the overlay; it is called when a details, billing-day
        // or vehicle request is posted.
        loading.value = true
    }

    override fun hideLoading() {
        loading.value = false
    }

    @Composable
    fun composeRoot() {
        // Starts hidden with the half-expanded state skipped, so show() opens the sheet fully.
        modalBottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        scope = rememberCoroutineScope()

        AppTheme { composeScreenContent() }
    }

    @Composable
    fun composeToolBar() {
        ToolBar(
            stringResource(R.string.zul_parking_monthly_plan_and_payment),
            onBackClick = { finish() },
            actionText = "HELP",
            onActionClick = {
                val intent = Intent(this, ParkingMonthlyHelpActivity::class.java)
                startActivity(intent)
                animateForwardTransition()
            }
        )
    }


    @Composable
    fun composeScreenContent() {
        // The loading view comes after the scaffold in the same Box, so it draws above the
        // toolbar, content and sheet.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            ScreenWithModalBottomSheet(
                sheetState = modalBottomSheetState,
                topBar = { composeToolBar() },
                sheetContent = { composeBottomSheets() },
                content = { values: PaddingValues -> composeDetailsContent(values) }
            )

            LoadingViewCompose(loading, AppColors.loadingColor)
        }
    }

    @Composable
    fun composeDetailsContent(values: PaddingValues) {
        credentialDetails.value?.let {
            // onAction maps a key through ACTIONS and passes unmapped strings through unchanged:
            // "vehicles" becomes "EDIT_CAR", while "ROUTE" stays "ROUTE". A value that is not a
            // String makes the cast throw.
            ParkingMonthlyCredentialDetails(
                details = it,
                onAction = {
                    handleAction(ACTIONS[it as String] ?: it)
                }
            )
        }
    }

    @Composable
    fun composeBottomSheets() {
        // Reads sheetType, so setting it in handleAction before show() swaps the sheet content;
        // any other value shows no content.
        when (sheetType.value) {
            "EDIT_VEHICLE_STATUS" -> {
                // The texts come from vehicleChangeSheetInfo and fall back to empty strings; the
                // button only hides the sheet.
                GenericStatusBottomSheet(
                    title = credentialDetails.value?.vehicleChangeSheetInfo?.title ?: "",
                    subtitle = credentialDetails.value?.vehicleChangeSheetInfo?.subtitle ?: "",
                    callToAction = credentialDetails.value?.vehicleChangeSheetInfo?.callToAction
                        ?: "",
                    callback = {
                        scope.launch {
                            modalBottomSheetState.hide()
                        }
                    }
                )
            }

            "EDIT_BILLING_DAY" -> {
                // Choosing a day posts a billing-day update; BillingDayUpdatedEvent for the same request
                // then triggers a details refresh, and BillingDayFailedEvent hides loading.
                EditBillingDayBottomSheet(
                    header = "Qual o melhor dia",
                    currentBillingDay = credentialDetails.value?.billingDay?.value,
                    billingDayOptions = credentialDetails.value?.billingDayOptions,
                    callback = {
                        planKey = BillingDayHolder(credentialId, it as BillingDay)
                        EventBus.getDefault().post(planKey)
                        onLoadingFinished()
                    }
                )
            }
        }
    }

    fun handleAction(action: String) {
        // Both locals are the same state holders as the fields, so writes through them still
        // update the screen.
        val localCredentialDetails = credentialDetails
        val localSheetType = sheetType
        // Any other string, including the empty one passed when idPath is null, matches no branch
        // and does nothing.
        when (action) {
            "BILLING_DAY" -> {
                val eventNam = "edit_billing_day"
                AnalyticsTracker.getInstance(this).logEvent(eventNam)
                // The content is chosen before show() so that the sheet opens with the billing-day
                // picker.
                localSheetType.value = "EDIT_BILLING_DAY"
                scope.launch {
                    modalBottomSheetState.show()
                }
            }

            "EDIT_CAR" -> {
                val eventNam = "edit_vehicle"
                AnalyticsTracker.getInstance(this).logEvent(eventNam)

                // When the details carry vehicle-change sheet info, that status sheet replaces the
                // vehicle picker.
                if (localCredentialDetails.value?.vehicleChangeSheetInfo != null) {
                    localSheetType.value = "EDIT_VEHICLE_STATUS"
                    scope.launch {
                        modalBottomSheetState.show()
                    }
                } else {
                    // All spaces are removed from each plate before VehicleFactory sees it, so
                    // "ABC 1234" becomes "ABC1234"; null vehicles give an empty SELECTED_VEHICLES
                    // list.
                    val registrationPlates = localCredentialDetails.value?.vehicles
                        ?.map { vehicle ->
                            VehicleFactory.fromRegistrationPlate(
                                vehicle.registrationPlate?.replace(
                                    " ",
                                    ""
                                )
                            )
                        }
                    val intent = Intent(this, ParkingMonthlySelectCarActivity::class.java).apply {
                        putExtra("GARAGE_ID", localCredentialDetails.value?.garage?.id)
                        putExtra("PLAN_ID", localCredentialDetails.value?.plan?.planId)
                        putParcelableArrayListExtra(
                            "SELECTED_VEHICLES",
                            ArrayList(registrationPlates ?: emptyList())
                        )
                        putExtra(
                            "MAX_VEHICLES",
                            localCredentialDetails.value?.maximumNumberOfVehicles
                        )
                        putParcelableArrayListExtra(
                            "BLOCKED_VEHICLES",
                            ArrayList(localCredentialDetails.value?.blockedVehicles ?: emptyList())
                        )
                        putExtra("VEHICLE_TYPE", localCredentialDetails.value?.plan?.vehicleType?.type)
                        putExtra("EDIT_MODE", true)
                    }
                    // Request code 999 is the only code onActivityResult checks before posting the
                    // new vehicle list.
                    startActivityForResult(intent, 999)
                    animateForwardTransition()
                }
            }

            "CONTRACT_PLAN" -> {
                val eventNam = "hire_new_plan"
                AnalyticsTracker.getInstance(this).logEvent(eventNam)
                val intent = Intent(this, ParkingMonthlyGaragesActivity::class.java).apply {
                    // With CLEAR_TOP, an existing garages screen in the task is brought forward
                    // and the activities above it are closed.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                animateForwardTransition()
            }

            "PAYMENT_HISTORY" -> {
                val eventNam = "view_payment_history"
                AnalyticsTracker.getInstance(this).logEvent(eventNam)
                val intent = Intent(this, ParkingMonthlyPaymentHistoryActivity::class.java).apply {
                    putExtra("credential", localCredentialDetails.value?.id)
                    putParcelableArrayListExtra(
                        "SELECTED_VEHICLES",
                        ArrayList(localCredentialDetails.value?.vehicles ?: emptyList())
                    )
                }
                startActivity(intent)
                animateForwardTransition()
            }

            "CANCEL_PLAN" -> {
                val eventNam = "cancel_plan"
                AnalyticsTracker.getInstance(this).logEvent(eventNam)
                val intent = Intent(this, ParkingMonthlyCancellationActivity::class.java).apply {
                    putExtra("credentialId", localCredentialDetails.value?.id)
                    putExtra("expirationDate", localCredentialDetails.value?.validUntilFormattedDate)
                }
                startActivity(intent)
                animateForwardTransition()
            }

            "ROUTE" -> {
                val isWazeInstalled = ActivityHelper.isAppInstalled(this, "com.waze")
                val isGoogleMapsInstalled =
                    ActivityHelper.isAppInstalled(this, "com.google.android.apps.maps")

                // Options are added only for installed apps, Maps before Waze, so with neither
                // installed the selector gets an empty list. Each option's description holds the
                // garage address that the item listener opens.
                val basicOptions = ArrayList<BasicOption>()

                val garageAddress = localCredentialDetails.value?.garage?.address
                if (isGoogleMapsInstalled) basicOptions.add(BasicOption("MAPS", "Google Maps", garageAddress))
                if (isWazeInstalled) basicOptions.add(BasicOption("WAZE", "Waze", garageAddress))

                comboMapTypeSelectorView.apply {
                    items = basicOptions

                    attachToActivity(
                        this@ParkingMonthlyCredentialDetailsActivity,
                        null
                    )
                }

                // Logged whenever the route action runs, even when no map option was added.
                val eventNam = "trace_route_button"
                AnalyticsTracker.getInstance(this).logEvent(eventNam)
            }

            "EDIT_PAYMENT" -> {
                val eventNam = "edit_payment_method"
                AnalyticsTracker.getInstance(this).logEvent(eventNam)

                // The credential id is converted with toLong and is null while no details are
                // loaded.
                val productBuyRequest = ProductBuyRequest(
                    parkingCredentialId = localCredentialDetails.value?.id?.toLong()
                )
                val intent = Intent(this, SelectPaymentMethodActivity::class.java).apply {
                    putExtra("paymentType", "MONTHLY_PARKING")
                    putExtra("changePaymentForm", true)
                    putExtra("REQUEST_CODE", 321)
                    putExtra("productBuyRequest", productBuyRequest)
                    // methodId is added only when the details have a payment method.
                    localCredentialDetails.value?.paymentMethod?.let {
                        putExtra("methodId", it.id)
                    }
                }
                // Launched through paymentLauncher, so its result is handled there and never
                // reaches onActivityResult.
                paymentLauncher.launch(intent)
                animateForwardTransition()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the vehicle picker's code 999 is handled; a null intent or an empty selection posts
        // nothing and leaves loading unchanged.
        if (requestCode == 999) {
            val selectedVehicles =
                data?.getParcelableArrayListExtra<Vehicle>("SELECTED_VEHICLES")

            if (!selectedVehicles.isNullOrEmpty()) {
                // Each picked Vehicle is reduced to its id and plate. The event carries
                // credentialId and is stored so that the saved and failed events can be matched.
                vehicleKey = TimestampEntriesEvent(
                    credentialId,
                    ArrayList(selectedVehicles.map { vehicle ->
                        MonthlyParkingVehicle(
                            vehicle.id,
                            vehicle.registrationPlate
                        )
                    })
                )
                EventBus.getDefault().post(vehicleKey)
                // Loading stays on until a result: TimestampEntriesSavedEvent refreshes the details,
                // and TimestampEntriesFailedEvent hides loading and shows the error.
                onLoadingFinished()
            }
        }
    }

    @Subscribe
    fun onEvent(event: CredentialDetailsResultEvent) {
        if (event.target != credentialRequestKey) return

        // The banner for a finished payment change shows on the first matching details result
        // after it. The flag is then cleared so that later refreshes do not repeat it.
        if(paymentSuccessPending.value) {
            paymentSuccessPending.value = false
            NotificationView.showNotification(
                MediaServices.createBanner(
                    this,
                    null
                ),
                null,
                getString(R.string.payment_change_success),
                300L,
                "SUCCESS", 0
            )
        }

        // The details are stored before the pending action runs, so handleAction reads the fresh
        // values.
        credentialDetails.value = event.credentials
        // idPath is cleared once taken, so its action runs only after the first details result.
        // A null idPath matches no branch and does nothing.
        val pendingPath = idPath
        idPath = null
        handleAction(pendingPath ?: "")
        // Every matching result ends loading, whichever request turned it on.
        hideLoading()
    }

    override fun onResume() {
        super.onResume()

        // The screen is tracked on every resume, not only the first, using the logTag set in
        // onCreate.
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    @Subscribe
    fun onEvent(event: DeleteFailedEvent) {
        // Matched against the details request key, so this handles failure of the request posted
        // by onConnectivityChanged.
        if (event.request == credentialRequestKey) {
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }

    @Subscribe
    fun onEvent(event: PaymentChangeSuccessfulEvent) {
        if (event.key != paymentKey) return
        // Set before fetching again, so the banner waits for the new details result.
        paymentSuccessPending.value = true
        onConnectivityChanged(false) // refresh data
    }

    @Subscribe
    fun onEvent(event: ChangePaymentFormErrorEvent) {
        if (event.key != paymentKey) return

        // Loading is hidden before the error dialog is shown, so the overlay does not stay over
        // the dialog.
        hideLoading()
        DialogUtils.showResponseError(this, event, 1, logTag)
    }

    @Subscribe
    fun onEvent(event: BillingDayUpdatedEvent) {
        if (event.target == planKey) {
            // Passing false keeps the loading turned on by the sheet callback until the new
            // details arrive and hideLoading runs.
            onConnectivityChanged(false)
        }
    }

    @Subscribe
    fun onEvent(event: BillingDayFailedEvent) {
        if (event.request == planKey) {
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }

    @Subscribe
    fun onEvent(event: TimestampEntriesSavedEvent) {
        if (event.target == vehicleKey) {
            // Fetches the details again without touching loading; onActivityResult turned it on,
            // and the details result turns it off.
            onConnectivityChanged(false)
        }
    }

    @Subscribe
    fun onEvent(event: TimestampEntriesFailedEvent) {
        if (event.request == vehicleKey) {
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }

    companion object {
        /** The details' choices (ParkingMonthlyCredentialDetails' onAction keys) under the names handleAction takes. */
        private val ACTIONS = mapOf(
            "route" to "ROUTE", "change_payment" to "EDIT_PAYMENT", "vehicles" to "EDIT_CAR",
            "change_billing_day" to "BILLING_DAY", "hire" to "CONTRACT_PLAN", "cancel" to "CANCEL_PLAN",
        )
    }
}
