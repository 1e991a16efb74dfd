/*
 * Runs a multi-step toll-tag request inside one activity. It reads dashboard flags and an optional
 * replacement reason from the launching intent, seeds the shared TagOrderViewModel, and renders a
 * Compose scaffold whose nav host moves through personal info, vehicle (left out for
 * replacements), address and recharge screens. Step screens call nextStep, which picks the next
 * route from the current one. After the address step it either shows a promo bottom sheet or
 * starts TagCheckoutActivity with request bodies built from the view model. A checkout that
 * returns RESULT_OK is passed back to this activity's caller and ends the flow.
 */
package br.com.dormerix.zonaazul.activity.tag

import app.callbacks.ActivityViewModelFactory
import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.TagCheckoutBody
import br.com.dormerix.zonaazul.model.TollTagDashboard
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import com.google.gson.Gson
import components.LoadingViewCompose
import app.ui.ProgressBarLabel
import app.ui.ToolBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.otp.view.CustomNavHost
import app.routes.AnimatedContentState
import app.ui.NavigationStep
import db.AddressData
import db.BillingOrigin
import db.CheckoutStep
import db.LoadingState
import db.TagOrderViewModel
import tagscreens.AddressTagUser
import tagscreens.FormAddressTagUser
import tagscreens.FormRegisterTagUser
import recharge.RechargeOptionsTagUser
import tagscreens.SelectPromoTag
import tagscreens.SelectVehicleTagUser
import tagsheet.TagSheetType
import theme.AppTheme
import theme.ProgressBarColor
import app.session2.SessionManager2

/**
 * Every intent extra it reads (ORIGIN, REPLACE_REASON, DASHBOARD_EXTRA, EXTRA_SCREEN) is optional.
 * A missing dashboard leaves every flag false and termsUrl and billingConfigurationId null.
 */
class TagRequestActivity : BaseActivity2() {

    /**
     * Assigned only during the first composition in setContent. nextStep, redirectToScreen and the
     * back callback all read it, so calling them before that composition throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavHostController
    /**
     * The one view model shared by every step screen and sheet. Because it comes from viewModels
     * it is scoped to the activity and outlives configuration changes.
     */
    val viewModel: TagOrderViewModel by viewModels { ActivityViewModelFactory(this, 23) }
    /**
     * Mirrors whether uiState.screenState is LoadingState and is handed to LoadingViewCompose as
     * the overlay's visibility.
     */
    private val loading = mutableStateOf(false)
    /**
     * Subtracted from the number of screen items to give the progress bar total. Without a
     * replacement reason there are 4 items, so the total is 4 - 1 = 3; with one there are 3, so it
     * is 2.
     */
    private val currentStep = mutableIntStateOf(1)
    private var automaticRechargeEnabled = false
    private var billingConfigurationId: Long? = null
    /**
     * Non-null switches to the replacement flow. The vehicle step is omitted, PersonalInfo leads
     * straight to Address, and the session vehicle is set as the replacement.
     */
    private var replaceReason: String? = null
    private var termsUrl: String? = null
    /**
     * Decides whether finishing the address step shows the promo sheet first or goes straight to
     * checkout.
     */
    private var earlyRechargeStepEnabled = false
    /**
     * Captured from composition and used to animate the sheet closed from callbacks. While it is
     * null, the ?.launch calls do nothing.
     */
    private var coroutineScope: CoroutineScope? = null
    private var keyboardController: SoftwareKeyboardController? = null
    /**
     * While true, the ModalBottomSheet is composed, and its body is chosen by requestType.
     */
    private val showBottomSheet = mutableStateOf(false)
    private val vehicleState = mutableStateOf<Vehicle?>(null)
    /**
     * Ordered step list given to CustomNavHost and counted by the progress bar. It is a snapshot
     * list, so both recompose when entries are added.
     */
    private val screenItems = mutableStateListOf<AnimatedContentState>()

    companion object {
        // Initial selectedIndex handed to the address step.
        private const val DEFAULT_INT = 0
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. On RESULT_OK it forwards the checkout's data to this
     * activity's caller and closes the flow. Any other result leaves the user where they were.
     */
    private val checkoutLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK, result.data)
            finish()
        }
    }

    // Moves the flow to the next step; from the address step it opens the promo sheet or the checkout.
    private fun nextStep() {
        // The route is null when the back stack is empty, and then nothing happens.
        val currentDestination = navController.currentBackStackEntry?.destination?.route
        if (currentDestination != null) {
            when (currentDestination) {
                CheckoutStep.PersonalInfo.value -> {
                    // A replacement skips vehicle selection and goes straight to the address step.
                    if (replaceReason != null) {
                        // launchSingleTop keeps a repeated call from stacking a second copy of a
                        // destination that is already on top.
                        navController.navigate(CheckoutStep.Address.value) { launchSingleTop = true }
                    } else {
                        navController.navigate(CheckoutStep.Vehicles.value) { launchSingleTop = true }
                    }
                }
                CheckoutStep.Vehicles.value -> {
                    navController.navigate(CheckoutStep.Address.value) { launchSingleTop = true }
                }
                // No further navigation happens here. The flow continues through the promo sheet
                // or the checkout activity.
                CheckoutStep.Address.value -> {
                    currentStep.intValue = 1
                    if (earlyRechargeStepEnabled) {
                        // The sheet type is set before the flag so the sheet's first composition
                        // already shows the promo content.
                        requestType.value = TagSheetType.PROMO
                        showBottomSheet.value = true
                    } else {
                        openCheckout()
                    }
                }
            }
        }
    }

    /** A step asked for by the intent (EXTRA_SCREEN, a CheckoutStep route). */
    private fun redirectToScreen(screen: String) {
        // The route comes straight from the intent. If it matches no registered destination,
        // navigate throws.
        navController.navigate(screen) { launchSingleTop = true }
    }

    fun openCheckout() {
        val intent = Intent(this, TagCheckoutActivity::class.java)
        intent.putExtra("REQUEST_CODE", 101)
        // The reason is written into the view model, as an empty string when null, before the
        // params are built, so both bodies carry it.
        viewModel.setField(replaceReason ?: "", AddressData::replaceReason)
        val gson = Gson()
        // Converts whatever buildTagParams returns into a TagCheckoutBody by serialising it to
        // JSON and parsing it back, so fields are matched by their JSON names. The true and false
        // results travel under separate extras.
        val tagParams = gson.fromJson(gson.toJson(viewModel.buildTagParams(true)), TagCheckoutBody::class.java)
        val tagCheckoutBody = gson.fromJson(gson.toJson(viewModel.buildTagParams(false)), TagCheckoutBody::class.java)
        intent.putExtra("tagRequestBody", tagParams)
        intent.putExtra("tagCheckoutBody", tagCheckoutBody)
        intent.putExtra("termsUrl", termsUrl)
        intent.putExtra("billingConfigurationId", billingConfigurationId)
        intent.putExtra("automaticRechargeEnabled", automaticRechargeEnabled)
        intent.putExtra("REPLACE_REASON", replaceReason)
        checkoutLauncher.launch(intent)
        // Runs right after the launch so the forward animation accompanies the checkout screen.
        animateForwardTransition()
    }

    private fun onVehicleSelected(vehicle: Vehicle?) {
        vehicleState.value = vehicle
        // Here forceRecharge is true, unlike the initial session-vehicle selection in onCreate.
        viewModel.selectVehicle(vehicle = vehicle, forceRecharge = true, isPersonalVehicle = false)
        viewModel.loadVehicles(vehicle?.id)
        // The preference is written only for a non-null vehicle. A null selection leaves the
        // stored id unchanged.
        vehicleState.value?.apply {
            AppUtils.setPrefLong(this@TagRequestActivity, "VEHICLE_SELECTED_ID", id)
        }
    }

    /**
     * Read each time the address step renders.
     */
    private val selectedIndex = mutableStateOf(DEFAULT_INT)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes 205 and 206 are handled the same way. Both read a Vehicle parcel from
        // VEHICLE_EXTRA.
        if (requestCode == 205 && resultCode == RESULT_OK) {
            vehicleState.value =
                data?.let {
                    // The class loader must be set so the Vehicle parcel can be unmarshalled from
                    // the extras.
                    it.setExtrasClassLoader(Vehicle::class.java.classLoader)
                    // API 33 added the typed getParcelableExtra, and older versions use the
                    // untyped overload.
                    if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelableExtra("VEHICLE_EXTRA", Vehicle::class.java)
                    } else {
                        it.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
                    }
                }
            // Null data or a missing extra passes null to onVehicleSelected.
            onVehicleSelected(vehicleState.value)
        } else if (requestCode == 206 && resultCode == RESULT_OK) {
            vehicleState.value =
                data?.let {
                    it.setExtrasClassLoader(Vehicle::class.java.classLoader)
                    if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelableExtra("VEHICLE_EXTRA", Vehicle::class.java)
                    } else {
                        it.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
                    }
                }
            onVehicleSelected(vehicleState.value)
        } else {
            // Any other request code, or a non-OK result, goes to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val origin = intent.getStringExtra("ORIGIN")
        replaceReason = intent.getStringExtra("REPLACE_REASON")
        // Set before reading DASHBOARD_EXTRA so the TollTagDashboard parcel can be unmarshalled.
        intent.setExtrasClassLoader(TollTagDashboard::class.java.classLoader)
        val tollTagDashboard = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("DASHBOARD_EXTRA", TollTagDashboard::class.java)
        } else {
            intent.getParcelableExtra<TollTagDashboard>("DASHBOARD_EXTRA")
        }
        termsUrl = tollTagDashboard?.termsUrl
        // The comparison with true turns a missing dashboard or a null flag into false.
        earlyRechargeStepEnabled = tollTagDashboard?.earlyRechargeStepEnabled == true
        automaticRechargeEnabled = tollTagDashboard?.automaticRechargeEnabled == true
        billingConfigurationId = tollTagDashboard?.rejectedBillingConfiguration?.id

        // The vehicle already selected in the session is preselected with forceRecharge false.
        val vehicle = SessionManager2.getSelectedVehicle(this)
        viewModel.selectVehicle(
            vehicle = vehicle,
            forceRecharge = false,
            isPersonalVehicle = false
        )
        viewModel.loadInitialData()
        // When the intent gives no ORIGIN, the billing origin defaults to TAG_REQUEST.
        viewModel.setField(origin ?: BillingOrigin.TAG_REQUEST.value, AddressData::origin)
        if (replaceReason != null) {
            // Only in the replacement flow is the session vehicle marked as the one being
            // replaced.
            viewModel.setReplacementVehicle(vehicle, true)
        }
        viewModel.setField(replaceReason ?: "", AddressData::replaceReason)
        setContent {
            // Collecting uiState as state makes the progress bar, sheet and loading overlay
            // recompose on every emission.
            val addressUiState by viewModel.uiState.collectAsState()
            // These are captured from composition so that non-composable handlers such as
            // nextStep and the sheet callbacks can use them.
            navController = rememberNavController()
            coroutineScope = rememberCoroutineScope()
            keyboardController = LocalSoftwareKeyboardController.current
            val isDarkTheme = isSystemInDarkTheme()
            // skipPartiallyExpanded makes the sheet open straight to full height.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // Runs once when the content first composes, after navController has been assigned.
            // The extra is removed so later reads of this intent no longer redirect.
            LaunchedEffect(Unit) {
                val value = intent.getStringExtra(BaseActivity2.EXTRA_SCREEN)
                if (!value.isNullOrEmpty()) {
                    redirectToScreen(value)
                    intent.removeExtra(BaseActivity2.EXTRA_SCREEN)
                }
            }

            Scaffold(
                topBar = {
                    ToolBar(
                        title = stringResource(id = R.string.zul_toll_subscribe),
                        onBackClick = { onBackPressed() }, actionText = "HELP",
                        onActionClick = { openHelpCenter("TAG_TOLL", "TAG") }
                    )
                },
                backgroundColor = Color.Transparent,
                content = { paddingValues ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues)
                            .clipToBounds(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // stepIndex is zero-based, so 1 is added for display; index 0 shows as
                            // step 1.
                            ProgressBarLabel(
                                modifier = Modifier
                                    .padding(top = 10.dp)
                                    .padding(horizontal = 20.dp),
                                step = addressUiState.progress.stepIndex + 1,
                                total = screenItems.size - currentStep.intValue,
                                progressColor = ProgressBarColor,
                                // The label's colour is the bar's own title colour.
                                label = addressUiState.progress.description
                            )
                            // The flow always starts at PersonalInfo. Destinations come from
                            // screenItems in the order they were added.
                            CustomNavHost(
                                modifier = Modifier.fillMaxSize(),
                                navController = navController,
                                initialScreen = CheckoutStep.PersonalInfo.value,
                                list = screenItems.map { NavigationStep(it.destination, it.render) },
                                paddingValues = PaddingValues(0.dp)
                            )
                        }
                    }
                    if (showBottomSheet.value) {
                        val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                        // Light system bars unless the device is in dark theme
                        val properties = ModalBottomSheetProperties(!isDarkTheme, !isDarkTheme)
                        // Dismissal animates the sheet closed and clears the flag that keeps it
                        // composed.
                        ModalBottomSheet(
                            onDismissRequest = {
                                coroutineScope?.launch { sheetState.hide() }
                                showBottomSheet.value = false
                            },
                            sheetState = sheetState,
                            shape = shape,
                            containerColor = Color.Transparent,
                            properties = properties,
                            content = {
                                when (requestType.value) {
                                    // The address form in the sheet closes the sheet when its
                                    // action completes.
                                    TagSheetType.ADDRESS ->
                                        FormAddressTagUser(
                                            viewModel = viewModel,
                                            padding = paddingValues,
                                            true,
                                            isLoading = addressUiState.screenState is LoadingState
                                        ) {
                                            coroutineScope?.launch { sheetState.hide() }
                                            showBottomSheet.value = false
                                        }
                                    TagSheetType.PROMO -> {
                                        // Setting screenName here makes onResume report the promo
                                        // screen from then on. The LaunchedEffect tracks it once
                                        // each time this content enters composition.
                                        screenName = AnalyticsTracker.screenName(null, R.string.screen_toll_tag_request_type, this@TagRequestActivity)
                                        LaunchedEffect(Unit) {
                                            AnalyticsTracker.getInstance(this@TagRequestActivity).trackScreen(this@TagRequestActivity, screenName)
                                        }
                                        // Picking a promo closes the sheet and continues to
                                        // checkout.
                                        SelectPromoTag(viewModel = viewModel) {
                                            showBottomSheet.value = false
                                            openCheckout()
                                        }
                                    }
                                    else -> {}
                                }
                            }
                        )
                    }
                    loading.value = addressUiState.screenState is LoadingState
                    LoadingViewCompose(
                        loading
                    )
                }
            )
        }
        // Steps are appended in flow order, and that order is what the nav host and the progress
        // total use.
        screenItems.add(
            AnimatedContentState(
                destination = CheckoutStep.PersonalInfo.value,
                render = {
                    FormRegisterTagUser(viewModel = viewModel, padding = it) {
                        nextStep()
                    }
                },
                null,
                isLastContent = false
            )
        )
        // The vehicle step exists only outside the replacement flow, which is why nextStep skips
        // it there.
        if (replaceReason == null) {
            screenItems.add(
                AnimatedContentState(
                    destination = CheckoutStep.Vehicles.value,
                    render = {
                        SelectVehicleTagUser(viewModel = viewModel, padding = it) { vehicle ->
                            onVehicleSelected(vehicle)
                            // A picked vehicle is stored and loaded before the flow advances to
                            // the address step.
                            nextStep()
                        }
                    },
                    null,
                    isLastContent = true
                )
            )
        }
        // The address step's position depends on whether the vehicle step is shown
        CheckoutStep.Address.seq(if (replaceReason == null) 2 else 1)
        screenItems.add(
            AnimatedContentState(
                destination = CheckoutStep.Address.value,
                render = {
                    AddressTagUser(viewModel = viewModel, padding = it, selectedIndex = selectedIndex.value, onSelectVehicle = { vehicle -> onVehicleSelected(vehicle) })
                },
                null,
                isLastContent = true
            )
        )
        // The recharge step is always registered, but nextStep itself never navigates to it.
        screenItems.add(
            AnimatedContentState(
                destination = CheckoutStep.Recharge.value,
                render = { RechargeOptionsTagUser(viewModel = viewModel, padding = it) },
                null,
                isLastContent = true
            )
        )
        // Runs in lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.uiState.collect {
                loading.value = it.screenState is LoadingState
            }
        }
        // The callback is always enabled, so system back never finishes the activity on its own.
        // It returns to the previous step, and finishes the activity from the first step.
        onBackPressedDispatcher
            .addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // A previous entry means a step can be popped. Otherwise the activity is
                        // on its first step and closes.
                        if (navController.previousBackStackEntry != null) {
                            navController.popBackStack()
                        } else {
                            finish()
                        }
                    }
                }
            )
    }

    override fun onResume() {
        super.onResume()
        // Reports the current screenName on every resume, including when returning from checkout.
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }

    /**
     * Although declared last, it is initialised during construction like every property
     * initializer, so nextStep and composition can use it. While it is null, the sheet body is
     * empty.
     */
    private val requestType = mutableStateOf<TagSheetType?>(null)
}
