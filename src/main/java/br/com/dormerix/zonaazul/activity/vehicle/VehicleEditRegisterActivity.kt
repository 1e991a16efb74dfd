/*
 * Edits or deletes one registered vehicle. It resolves the vehicle from the launching intent, the
 * session or the default, loads it into VehicleEditViewModel and draws a Compose screen with two
 * tabs, a bottom bar and a modal bottom sheet. Saving runs a chain of EventBus requests (years,
 * then versions, then fuels), and each response opens the next picker in the sheet; picking a fuel
 * sends the update. Each request object is kept in a field, and every @Subscribe handler drops
 * responses whose target or request differs from that field. isLoading is raised before each post
 * and lowered by the matching success or error handler, and a successful update or delete returns
 * RESULT_OK with a notification bundle and finishes.
 */
package br.com.dormerix.zonaazul.activity.vehicle

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.activity.RegisterUnknownModelActivity
import br.com.dormerix.zonaazul.activity.VehicleSearchModelActivity
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleBrand
import br.com.dormerix.zonaazul.model.VehicleBody
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import callables.VehicleCheckErrorEvent
import callables.VehicleCheckEvent
import callables.VehicleCheckRequest
import app.api.callback.DisputeFailure
import app.api.callback.ReloadEvent
import app.api.callback.DurationHolder2
import callables.VehicleFuelsErrorEvent
import callables.VehicleFuelsEvent
import callables.VehicleFuelsRequest
import app.api.callback.TimeoutFailureEvent
import app.api.callback.OptionListEvent
import app.api.callback.EmptyEventD
import app.api.callback.VehicleLoadFailure
import app.api.callback.VehicleEvent
import app.api.callback.VehicleBodyHolder
import callables.VehicleVersionsErrorEvent
import callables.VehicleVersionsEvent
import callables.VehicleVersionsRequest
import callables.VehicleYearsErrorEvent
import callables.VehicleYearsEvent
import callables.VehicleYearsRequest
import coil.compose.rememberAsyncImagePainter
import app.ui.HtmlText
import app.ui.PanelState
import components.LoadingViewCompose
import components.RoundButton
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import components.keyboardAsState
import regions.StateList.ufs as stateOptions
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.session2.SessionManager2
import theme.AppTheme
import vehicleedit.BottomSheetModalType
import vehicleedit.VehicleEditTab
import vehicleforms.AlertDialogCustom
import vehicleforms.BottomSheetCancelTag
import vehicleforms.BottomSheetSelectVehicleFuel
import vehicleforms.BottomSheetSelectVehicleState
import vehicleforms.BottomSheetSelectVehicleVersion
import vehiclecomponents.BottomSheetSelectVehicleYear
import vehiclecomponents.BottomSheetVehicleType
import vehicleforms.FileTabs
import vehicleforms.FormRegisterEditVehicleDetail
import vehicleforms.FormRegisterEditVehicleModel
import vehicleforms.VehiclePlateField
import vehiclestate.VehicleEditUiState
import vehiclestate.VehicleEditViewModel

/**
 * These opt-ins cover the Material modal bottom sheet state and the software keyboard controller
 * used below. Most fields are Compose MutableStates, so composables that read them recompose
 * whenever an EventBus handler changes them.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
class VehicleEditRegisterActivity : BaseActivity2() {

    /**
     * The two request codes only travel as "REQUEST_CODE" extras in launchModelSearch. Results
     * come back through launchCustomActivity, not through onActivityResult.
     */
    companion object {
        /** The list's closing spacer (StateScopeLambda kind 14), as the other screens' stateItem. */
        @JvmStatic
        fun stateItem(state: androidx.compose.runtime.MutableState<*>, scope: androidx.compose.foundation.lazy.LazyItemScope, composer: androidx.compose.runtime.Composer, changed: Int): Any =
            app.compose.CodeInputScreen.stateItem(state, scope, composer, changed)

        /**
         * Sent with the route to RegisterUnknownModelActivity, taken when the vehicle's versionId
         * is "unknown".
         */
        const val REQUEST_CODE_EDIT_UNKNOWN = 224
        /**
         * Sent with the route to VehicleSearchModelActivity.
         */
        const val REQUEST_CODE_EDIT = 221

    }

    /**
     * Assigned in renderScreen, so it stays uninitialized until the content first composes. The
     * handlers that call show() on it, and scope.launch, rely on that having happened.
     */
    lateinit var modalBottomSheetState: ModalBottomSheetState
    /**
     * Selects the body that renderBottomSheet draws. Every caller sets it before calling show(),
     * so the sheet opens with the right picker. Null, the initial value, draws nothing.
     */
    val currentBottomSheetModalType = mutableStateOf<BottomSheetModalType?>(null)
    lateinit var scope: CoroutineScope
    val viewModel: VehicleEditViewModel by viewModels()
    /**
     * Only known after composition. onContinue calls it with a safe call, so an early call simply
     * skips hiding the keyboard.
     */
    var keyboardController: SoftwareKeyboardController? = null
    /**
     * Read by LoadingViewCompose. Each post sets it true, and the handler that matches that
     * request sets it false again.
     */
    val isLoading = mutableStateOf(false)
    /**
     * These fields hold the last request of each kind. Handlers compare incoming events against
     * them with !=, so a response to an older or foreign request is ignored. Posting a new request
     * replaces the field, which orphans any answer still pending for the old one.
     */
    var callableVehicleType: EmptyEventD? = null
    /**
     * Besides matching responses, it stores the brand and model ids the years were asked for.
     * onContinue uses those ids to reuse the loaded years, and loadVersions and saveVehicle read
     * them too.
     */
    var callableVehicleYear: VehicleYearsRequest? = null
    /**
     * Supplies the brand, model and year that loadFuels sends along with the chosen version.
     */
    var callableVehicleVersion: VehicleVersionsRequest? = null
    /**
     * Holds the fuels request. VehicleFuelsEvent and VehicleFuelsErrorEvent are matched against
     * it.
     */
    var callableVehicleUF: VehicleFuelsRequest? = null
    /**
     * Holds the update sent by saveVehicle. VehicleEvent and VehicleLoadFailure are matched
     * against it.
     */
    var callableVehicleFuel: VehicleBodyHolder? = null
    /**
     * Holds the delete request posted by deleteVehicle. ReloadEvent and DisputeFailure are matched
     * against it.
     */
    var callableVehicleUpdate: DurationHolder2? = null
    /**
     * The two check handlers act only on events whose target or request equals this field.
     */
    var callableCheck: VehicleCheckRequest? = null

    /**
     * The picker options, each filled by its success handler. The years list outlives a finished
     * sheet, so onContinue can reopen it without a new request.
     */
    val yearBottomModalItems = mutableStateOf<List<String>?>(null)
    val versionBottomModalItems = mutableStateOf<List<String>?>(null)
    val fuelBottomModalItems = mutableStateOf<List<String>?>(null)

    /**
     * When non-null, its brand, model and ids take precedence over the vehicle's own in onContinue
     * and saveVehicle.
     */
    val editModel = mutableStateOf<VehicleBrand?>(null)

    /**
     * The vehicle being edited as resolved in onCreate. A search result or the update response
     * replaces it.
     */
    val vehicle = mutableStateOf<Vehicle?>(null)
    /**
     * Remembers which vehicle deleteVehicle was asked to remove. The ReloadEvent handler needs its
     * plate to clear that vehicle's folder.
     */
    val vehicleMustChange = mutableStateOf<Vehicle?>(null)
    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * created. The Activity Result API requires registration before the activity is started.
     */
    val launchCustomActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data: Intent? = result.data

        // A cancelled result, or one without data, leaves the screen unchanged.
        if (data != null && result.resultCode == RESULT_OK) {
            val response: Vehicle?
            // the search screen returns the edited vehicle
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and above use the typed overload. Older versions fall back to the
                // deprecated untyped call, hence the suppression.
                response = data.getParcelableExtra("VEHICLE_EXTRA", Vehicle::class.java)
            } else {
                @Suppress("DEPRECATION")
                response = data.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
            }

            // The returned vehicle updates both the local state and the view model's form, so both
            // tabs show the chosen model.
            if (response != null) {
                vehicle.value = response
                viewModel.update(vehicle = response)
            }
        }
    }

    /**
     * Composed once through setContent and again on every recomposition. The remember-based calls
     * return the same instances each time, so reassigning scope and modalBottomSheetState does not
     * reset them. skipHalfExpanded makes show() go straight to Expanded, which is the value the
     * back callback tests.
     */
    @Composable
    fun renderScreen(activity: VehicleEditRegisterActivity) {
        scope = rememberCoroutineScope()
        modalBottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        keyboardController = LocalSoftwareKeyboardController.current
        // Collecting uiState as State makes every reader below recompose when the view model emits
        // a new state.
        val viewModelState = viewModel.uiState.collectAsState()

        val imeShowed by keyboardAsState()

        // With the keyboard open no bottom inset is added. With it closed, the bar is padded by
        // the navigation bar height.
        val paddingBottom = if (imeShowed == PanelState.Opened)
            0.dp
        else
            WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

        // Written by onSizeChanged on the bottom bar. The forms receive its height as their size
        // argument.
        val bottomBarSize = remember { mutableStateOf(IntSize.Zero) }
        // The tab choice is remembered in composition, not in the view model. It starts at
        // ModelInfo each time the content is composed anew.
        val selectedTabState = remember { mutableStateOf(VehicleEditTab.ModelInfo) }

        val isConfirmDialogVisible = remember { mutableStateOf(false) }

        // This is the LazyColumn's list state. The plate field scrolls it to item 0 and the
        // details tab scrolls it to item 2.
        val sheetState = rememberLazyListState()

        // Opened by the delete link in the bottom bar.
        if (isConfirmDialogVisible.value) {
            AlertDialogCustom(
                dialogTitle = stringResource(id = R.string.vehicles_detail_delete_vehicle_button_title),
                dialogText = stringResource(id = R.string.vehicles_detail_delete_vehicle_dialog_text,
                    viewModelState.value.vehicle?.registrationPlate ?: ""),
                onConfirmation = remember(viewModelState, activity) {
                    {
                        // Hides the dialog first, then deletes the vehicle currently in the view
                        // model. A vehicle without an id makes deleteVehicle do nothing.
                        isConfirmDialogVisible.value = false
                        viewModelState.value.vehicle?.let { vehicle ->
                            activity.deleteVehicle(vehicle)
                        }
                    }
                },
                onDismissRequest = remember {
                    {
                        isConfirmDialogVisible.value = false
                    }
                },
            )
        }

        // The padding that the scaffold gives to content is passed on as paddingValues.
        ScreenWithModalBottomSheet(
            sheetState = modalBottomSheetState,
            containerColor = Color.Transparent,
        content = {
            renderTabContent(sheetState, viewModelState, activity, paddingBottom, selectedTabState, bottomBarSize, isConfirmDialogVisible, it)
        },
        topBar = { renderToolbar(activity) },
        sheetContent = { renderBottomSheet(activity, viewModelState) },
        )

        // remember without keys runs this only on the first composition, so the callback is added
        // once. Binding it to the activity as lifecycle owner removes it when the activity is
        // destroyed.
        remember {
            onBackPressedDispatcher.addCallback(this) {
                // Back with the sheet expanded only collapses the sheet. Otherwise the screen
                // closes without setting a result.
                if (modalBottomSheetState.currentValue == ModalBottomSheetValue.Expanded) {
                    scope.launch {
                        modalBottomSheetState.hide()
                    }
                } else {
                    finish()
                    animateSlideInLeft()
                }
            }
        }
    }

    @Composable
    fun renderToolbar(activity: VehicleEditRegisterActivity) {
        // Goes through the dispatcher, so the toolbar arrow gets the same sheet-aware handling as
        // the system back button.
        ToolBar(title = stringResource(id = R.string.vehicles_detail_navigation_title), onBackClick = { activity.onBackPressedDispatcher.onBackPressed() }
        )
    }

    @Composable
    fun renderBottomSheet(activity: VehicleEditRegisterActivity, viewModelState: State<VehicleEditUiState>) {
        // Logs the key of the current sheet type on each composition of the sheet.
        Log.d("BOTTOMSHEET>>", "onCreate: ${activity.currentBottomSheetModalType.value?.key}")
        when (activity.currentBottomSheetModalType.value) {
            // Shown after a 412 on delete. Continuing hides the sheet and sends the delete again.
            BottomSheetModalType.CANCEL_TAG -> {
                BottomSheetCancelTag(
                    vehicle = viewModelState.value.vehicle,
                    onContinue = {
                        activity.scope.launch { activity.modalBottomSheetState.hide() }
                        viewModelState.value.vehicle?.let { activity.deleteVehicle(it) }
                    },
                )
            }
            // Choosing a type only stores it and closes the sheet; no request follows.
            BottomSheetModalType.TYPE -> {
                BottomSheetVehicleType(
                    types = viewModelState.value.vehicleTypes,
                    selected = viewModelState.value.form.type,
                    actions = {
                        activity.viewModel.setVehicleType(it)
                        activity.scope.launch { activity.modalBottomSheetState.hide() }
                    },
                )
            }
            BottomSheetModalType.YEAR -> {
                // An empty form year is parsed as "0". For example, "" gives 0 and "2019" gives
                // 2019. Any other non-numeric text makes parseInt throw NumberFormatException.
                val currentYear = Integer.parseInt(viewModelState.value.form.year.ifEmpty { "0" })

                // Choosing a year stores it, closes the sheet and asks for that year's versions,
                // which reopens the sheet on VERSION.
                BottomSheetSelectVehicleYear(
                    currentYear,
                    years = activity.yearBottomModalItems.value,
                    actions = {
                        activity.viewModel.setCurrentVehicleYear(it)
                        activity.scope.launch { activity.modalBottomSheetState.hide() }
                        activity.loadVersions(it)
                    }
                )
            }
            BottomSheetModalType.VERSION -> {
                // An empty version is passed to the picker as "0".
                val version = viewModelState.value.form.version.ifEmpty { "0" }
                BottomSheetSelectVehicleVersion(
                    selectedVersion = version,
                    vehicleVersions = activity.versionBottomModalItems.value,
                    onSelected = {
                        activity.viewModel.setVehicleVersion(it)
                        activity.scope.launch { activity.modalBottomSheetState.hide() }
                        activity.loadFuels(it)
                    },
                )
            }
            // The options come from the fixed StateList.ufs list, and choosing one only stores it.
            BottomSheetModalType.UF -> {
                val uf = viewModelState.value.form.uf
                BottomSheetSelectVehicleState(
                    selectedState = uf,
                    vehicleStates = stateOptions,
                    onVehicleSelected = {
                        activity.viewModel.setVehicleState(it)
                        activity.scope.launch { activity.modalBottomSheetState.hide() }
                    },
                )
            }
            // This is the last step. setVehicleFuel runs before saveVehicle because saveVehicle
            // reads form.fuels from uiState.
            BottomSheetModalType.FUEL -> {
                val fuelType = viewModelState.value.form.fuels
                BottomSheetSelectVehicleFuel(
                    selectedFuel = fuelType,
                    vehicleFuels = activity.fuelBottomModalItems.value,
                    onVehicleSelected = {
                        activity.viewModel.setVehicleFuel(it)
                        activity.scope.launch { activity.modalBottomSheetState.hide() }
                        activity.saveVehicle()
                    },
                )
            }
            else -> {
            }
        }
    }

    /**
     * The bottom bar and the loading view are drawn over the list inside one Box.
     * LoadingViewCompose is the last child, so it covers both.
     */
    @Composable
    fun renderTabContent(
        state: LazyListState,
        viewModelState: State<VehicleEditUiState>,
        activity: VehicleEditRegisterActivity,
        paddingBottom: Dp,
        selectedTab: MutableState<VehicleEditTab>,
        bottomBarSize: MutableState<IntSize>,
        isConfirmDialogVisible: MutableState<Boolean>,
        paddingValues: PaddingValues
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds()
                .background(AppTheme.colors.background)
            ,
            contentAlignment = Alignment.TopStart
        ) {
            // The three items sit at indices 0 (header), 1 (tabs) and 2 (tab body), the indices
            // the animateScrollToItem calls use.
            LazyColumn(
                modifier = Modifier,
                state = state
            ) {
                item {
                    renderVehicleHeader(viewModelState, activity, state, this)
                }

                item { renderFileTabs(selectedTab, this) }
                item { renderTabsContainer(selectedTab, activity, state, bottomBarSize, this) }
            }

            // The bar floats over the list's end with a 90% opaque background rather than taking
            // space from it.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(AppTheme.colors.background.copy(alpha = .9f))
                    .onSizeChanged {
                        // onSizeChanged comes before padding in the chain, so the reported height
                        // includes paddingBottom. For example, a 120 px row plus a 48 px inset
                        // reports 168 px.
                        bottomBarSize.value = it
                    }
                    .padding(bottom = paddingBottom)
            ) {
                Row(
                    modifier = Modifier.padding(
                        start = 20.dp, top = 20.dp, end = 20.dp, bottom = 30.dp
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {

                    HtmlText(
                        text = stringResource(id = R.string.vehicles_detail_delete_vehicle_button_link),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .weight(1f)
                            .height(45.dp)
                            .clickable {
                                // Only opens the confirmation dialog; deleting happens on confirm.
                                isConfirmDialogVisible.value = true
                            },
                        color = AppTheme.colors.link,
                        fontSize = 16.sp,
                        maxLines = 1,
                    )

                    Spacer(modifier = Modifier.width(20.dp))

                    // The save button's enabled state comes entirely from the view model's
                    // isSaveEnabled.
                    val isButtonEnabled = viewModelState.value.isSaveEnabled

                    // Starts the save chain (years, versions, fuels, update), not a direct save.
                    RoundButton(
                        Modifier
                            .weight(1f),
                        enabled = isButtonEnabled,
                        text = stringResource(R.string.global_save),
                        style = "BRAND",
                        size = "LARGE",
                        onClick = {
                            activity.onContinue()
                        }
                    )

                }
            }

            // Shows while isLoading is true, that is, between a post and its response.
            LoadingViewCompose(activity.isLoading)
        }
    }

    @Composable
    fun renderVehicleHeader(
        viewModelState: State<VehicleEditUiState>,
        activity: VehicleEditRegisterActivity,
        sheetState: LazyListState,
        scope: LazyItemScope
    ) {
        val imageUrl = viewModelState.value.vehicle?.imageUrl
        // The placeholder drawable is used both while the image loads and when loading fails.
        Image(
            painter = rememberAsyncImagePainter(imageUrl,
                placeholder = painterResource(R.drawable.vehicle_placeholder),
                error = painterResource(R.drawable.vehicle_placeholder)
            ),
            contentDescription = null,
            modifier = Modifier
                .height(160.dp)
                .fillMaxWidth()
                .background(AppTheme.colors.surface),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )

        // The plate field shows the form's plate and writes each edit back through setPlate. When
        // it asks to be brought into view, the list scrolls to the header at item 0.
        val text = viewModelState.value.form.plate

        VehiclePlateField(
            Modifier
                .background(AppTheme.colors.surface)
                .padding(start = 20.dp, end = 20.dp, bottom = 50.dp),
            text = text,
            onValueChange = {
                activity.viewModel.setPlate(it)
            },
            bringIntoViewRequester = {
                activity.scope.launch { sheetState.animateScrollToItem(0) }
            },
        )
    }

    @Composable
    fun renderFileTabs(selectedTabState: MutableState<VehicleEditTab>, scope: LazyItemScope) {
        val selectedTab by selectedTabState
        // Writing the selected tab into the shared state makes renderTabsContainer's
        // AnimatedContent switch its content.
        FileTabs(
            modifier = Modifier.background(AppTheme.colors.surface),
            selectedTab = selectedTab,
            onTabSelected = {
                selectedTabState.value = it
            },
        )
    }

    @Composable
    fun renderTabsContainer(tabState: MutableState<VehicleEditTab>, activity: VehicleEditRegisterActivity, sheetState: LazyListState, bottomBarSize: MutableState<IntSize>, scope: LazyItemScope) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
        ) {
            // Keyed on the tab value, so each tab change cross-fades the old body out and the new
            // one in.
            AnimatedContent(
                tabState.value,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "tab_content_animation"
            ) {
                renderTabContent(activity, sheetState, bottomBarSize, it)
            }
        }
    }

    @Composable
    fun renderTabContent(activity: VehicleEditRegisterActivity, sheetState: LazyListState, bottomBarSize: MutableState<IntSize>, it: VehicleEditTab) {
        when (it) {
            VehicleEditTab.ModelInfo -> {
                FormRegisterEditVehicleModel(
                    viewModel = activity.viewModel,
                    size = bottomBarSize.value.height,
                    onBottomSheetModalTypeChange = { type ->
                        activity.currentBottomSheetModalType.value = type
                        activity.scope.launch { activity.modalBottomSheetState.show() }
                    },
                )
            }
            VehicleEditTab.Details -> {
                FormRegisterEditVehicleDetail(
                    viewModel = activity.viewModel,
                    size = bottomBarSize.value.height,
                    onModelSelected = {
                        activity.launchModelSearch(true)
                    },
                    bringIntoViewRequester = {
                        activity.scope.launch { sheetState.animateScrollToItem(2) }
                    },
                )
            }
        }
    }

    /**
     * Chooses one of three paths. If years are already loaded for the same brand and model, the
     * YEAR sheet reopens at once. If both ids are known, a new years request is posted. Otherwise
     * the model search opens so a model can be picked. For example, after years for brand 5 and
     * model 12 were loaded, a second save with those ids shows the sheet without a request.
     */
    fun onContinue() {
        keyboardController?.hide()

        // The ids of a model chosen in this screen win over those of the stored vehicle.
        val modelId = editModel.value?.modelId ?: viewModel.uiState.value.vehicle?.modelId
        val brandId = editModel.value?.brandId ?: viewModel.uiState.value.vehicle?.brandId
        val yearBottomSheetItems = yearBottomModalItems.value

        // years already loaded: show them right away
        if (!yearBottomSheetItems.isNullOrEmpty() &&
            callableVehicleYear?.brandId == brandId && callableVehicleYear?.modelId == modelId) {
            currentBottomSheetModalType.value = BottomSheetModalType.YEAR

            scope.launch {
                modalBottomSheetState.show()
            }
            return
        }

        // Without cached years, both ids must be present before years can be requested.
        if (brandId != null && modelId != null) {
            isLoading.value = true
            callableVehicleYear = VehicleYearsRequest(brandId, modelId)
            EventBus.getDefault().post(callableVehicleYear)
            return
        }

        // Reached only when the brand or model id is missing. The search opens in non-edition
        // mode, prefilled with the current brand and model.
        launchModelSearch(false)
    }

    /** A year picked (from the years that the model's request answered): that year's versions are asked for. */
    fun loadVersions(year: Int) {
        // Without a years request there are no ids to send, so nothing happens. The ids come from
        // that request, not from the form.
        val model = callableVehicleYear ?: return
        isLoading.value = true
        callableVehicleVersion = VehicleVersionsRequest(model.brandId, model.modelId, year)
        EventBus.getDefault().post(callableVehicleVersion)
    }

    /** A version picked (from the year's versions): the fuels of that version are asked for. */
    fun loadFuels(version: String) {
        // Without a versions request nothing is sent. The brand, model and year come from that
        // request, so they match the version list the choice was made from.
        val versions = callableVehicleVersion ?: return
        isLoading.value = true
        callableVehicleUF = VehicleFuelsRequest(versions.brandId, versions.modelId, versions.year, version)
        EventBus.getDefault().post(callableVehicleUF)
    }

    /**
     * A fuel picked ends the form: the vehicle is sent with the form's values (PATCH user/vehicle/{id}), its
     * model's ids those the years were asked for; the version's id stays only while the version does.
     */
    fun saveVehicle() {
        // Without a vehicle in the view model the save is skipped and loading never starts.
        val old = viewModel.uiState.value.vehicle ?: return
        val form = viewModel.uiState.value.form
        val model = callableVehicleYear
        // Renavam and owner's document always come from the stored vehicle, while state, year,
        // version, type and plate come from the form. form.year.toIntOrNull() turns a non-numeric
        // year into null. For example, with the old version "1.0" and the form version "1.0", the
        // old versionId is kept; with the form version "1.6", it is null.
        val body = VehicleBody(
            old.renavam, form.uf, old.ownersDocument, form.year.toIntOrNull(), editModel.value?.brand ?: old.brand,
            model?.brandId ?: old.brandId, editModel.value?.model ?: old.model, model?.modelId ?: old.modelId, form.version,
            old.versionId.takeIf { form.version == old.version }, form.type?.type ?: old.type, form.plate
        )
        // The form holds at most one fuel, so the list has one element, or none when no fuel was
        // set.
        body.fuelTypes = listOfNotNull(form.fuels)
        isLoading.value = true
        callableVehicleFuel = VehicleBodyHolder(old.id, body)
        EventBus.getDefault().post(callableVehicleFuel)
    }

    /** Puts the screen's vehicle back into the form (DispatchRunnable kind 23 runs it). */
    fun updateForm() {
        // Passes the screen's vehicle as it is now, which may be the one a search returned.
        viewModel.update(vehicle = vehicle.value)
    }

    fun deleteVehicle(vehicle: Vehicle) {
        // A vehicle without an id is not deleted, and loading is not started.
        vehicle.id?.let { vehicleId ->
            vehicleMustChange.value = vehicle
            isLoading.value = true
            callableVehicleUpdate = DurationHolder2(vehicleId)
            EventBus.getDefault().post(callableVehicleUpdate)
        }
    }

    /**
     * In edition mode (Details tab) the search opens with an empty query. Otherwise the query
     * joins brand and model with a space; brand "A" and model "B" give "A B".
     */
    fun launchModelSearch(isEdition: Boolean) {
        val vehicleBrand: VehicleBrand =
                VehicleBrand(viewModel.uiState.value.vehicle?.brand, viewModel.uiState.value.vehicle?.model)

        var modelQuery = ""
        if (!isEdition) {
            val brand = viewModel.uiState.value.vehicle?.brand ?: ""
            modelQuery = "$brand ${viewModel.uiState.value.vehicle?.model ?: ""}"
        }

        // Only the non-edition path for a vehicle whose versionId is "unknown" goes to the
        // unknown-model screen, carrying the model name and a VehicleBrand built from the current
        // brand and model.
        val intent = if (viewModel.uiState.value.vehicle?.versionId == "unknown" && !isEdition) {
            Intent(
                this,
                RegisterUnknownModelActivity::class.java
            ).putExtra("VEHICLE_EDIT_UNKNOWN", true)
                .putExtra(
                    "VEHICLE_UNKNOWN",
                    viewModel.uiState.value.vehicle?.model
                )
                .putExtra("VEHICLE_BRAND_EXTRA", vehicleBrand)
                .putExtra("REQUEST_CODE", REQUEST_CODE_EDIT_UNKNOWN)
        } else {
            Intent(
                this,
                VehicleSearchModelActivity::class.java
            ).putExtra("SEARCH_VEHICLE_MODEL", true)
                .putExtra("MODEL_QUERY", modelQuery)
                .putExtra("EDIT_VEHICLE_EXTRA", true)
                .putExtra("REQUEST_CODE", REQUEST_CODE_EDIT)
        }

        // Both routes carry the current vehicle as VEHICLE_EXTRA. The result comes back to
        // launchCustomActivity, which applies the returned vehicle.
        launchCustomActivity.launch(
            intent
                .putExtra(
                    "VEHICLE_EXTRA",
                    viewModel.uiState.value.vehicle
                )
        )

        animateForwardTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // screenName is set here and used by onResume and by every error dialog.
        screenName = AnalyticsTracker.screenName(null, R.string.screen_vehicles_detail, this)

        // Setting the class loader on the nested bundle lets it unparcel Vehicle. Without it,
        // reading the Parcelable can fail with a ClassNotFoundException.
        var vehicleOld  = intent.getBundleExtra("BUNDLE_VEHICLE_EXTRA")?.let { bundle ->
            bundle.classLoader = Vehicle::class.java.classLoader

            return@let if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("VEHICLE_EXTRA", Vehicle::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Vehicle>("VEHICLE_EXTRA")
            }
        }

        // The vehicle is then tried from the intent's own extras, also with the class loader set
        // for Vehicle.
        if (vehicleOld == null) {
            vehicleOld = intent?.let {
                it.setExtrasClassLoader(Vehicle::class.java.classLoader)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra("VEHICLE_EXTRA", Vehicle::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
                }
            }
            // The default vehicle is tried here only when no vehicle id was passed, so the id
            // lookup below runs first when one was.
            if (vehicleOld == null && intent.getLongExtra("VEHICLE_ID_EXTRA", 0L) <= 0L) {
                vehicleOld = SessionManager2.getDefaultVehicle(this)
            }
        }


        // Lookup order: bundle extra, then intent extra, then the default (when no id was passed),
        // then lookup by VEHICLE_ID_EXTRA, then the default again.
        vehicle.value = vehicleOld
        val selectedVehicleId = intent.getLongExtra("VEHICLE_ID_EXTRA", 0L)
        if (vehicle.value == null && selectedVehicleId > 0L) {
            // Se não achar o veículo através do objeto, tenta achar através do id passado
            SessionManager2.findVehicle(selectedVehicleId, "id")?.let {
                vehicle.value = it
            }
        }

        if (vehicle.value == null) {
            // pegando o primeiro veículo como se este fosse o padrão
            vehicle.value = SessionManager2.getDefaultVehicle(this)
        }

        // With no vehicle found, the screen closes before setContent runs, so nothing is drawn and
        // no request is sent.
        if (vehicle.value == null) {
            finish()
            animateSlideInLeft()
            return
        }

        // Records this vehicle's id as the selected one, and loads it into the view model before
        // the content is first composed.
        AppUtils.putPreference(this, "VEHICLE_SELECTED_ID", vehicle.value?.id)
        viewModel.update(vehicle = vehicle.value)

        // Starts a vehicle sync whose completion callback does nothing here.
        AppUtils.syncVehicles(false) {
            // nothing to do once the vehicles are synced
        }

        setContent {
            renderScreen(this)
        }

        // Asks for the vehicle type list. The OptionListEvent handler hands it to the view model,
        // and a TimeoutFailureEvent closes the screen.
        isLoading.value = true
        callableVehicleType = EmptyEventD()
        EventBus.getDefault().post(callableVehicleType)
    }

    @Subscribe
    fun onEvent(callable: OptionListEvent) {
        // EventBus delivers every OptionListEvent to every subscriber, so only the response to
        // the request this activity posted is handled.
        if (callable.target != callableVehicleType) return

        // The options become the choices of the TYPE sheet through uiState.vehicleTypes.
        isLoading.value = false
        viewModel.update(vehicleTypes = callable.options)
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen view on every resume, not only the first.
        AnalyticsTracker.getInstance(this).logScreen(this, screenName)
    }

    //region Vehicle type
    @Subscribe
    fun onEvent(callableError: TimeoutFailureEvent) {
        // A failed type request is matched against the type request alone; other requests that
        // time out are ignored here.
        if (callableError.request != callableVehicleType) return

        isLoading.value = false
        // The screen closes once the error dialog is dismissed. If showError returns null, no
        // listener is set and the screen stays open.
        DialogUtils.showError(this, callableError, 1, screenName)
            ?.setOnDismissListener {
                finish()
            }
    }
    //endregion

    //region Vehicle year
    @Subscribe
    fun onEvent(callable: VehicleYearsEvent) {
        if (callable.target != callableVehicleYear) return

        isLoading.value = false

        // The years are kept for reuse by onContinue, and the sheet opens on the YEAR picker.
        yearBottomModalItems.value = callable.years
        currentBottomSheetModalType.value = BottomSheetModalType.YEAR

        scope.launch {
            modalBottomSheetState.show()
        }
    }

    @Subscribe
    fun onEvent(callableError: VehicleYearsErrorEvent) {
        if (callableError.request != callableVehicleYear) return

        // On a failed years request only an error dialog is shown; the form keeps its values and
        // Save can be pressed again.
        isLoading.value = false
        DialogUtils.showError(this, callableError, 1, screenName)
    }
    //endregion

    //region Vehicle version
    @Subscribe
    fun onEvent(callable: VehicleVersionsEvent) {
        if (callable.target != callableVehicleVersion) return

        isLoading.value = false

        // The sheet switches to the VERSION picker with the new list.
        versionBottomModalItems.value = callable.versions
        currentBottomSheetModalType.value = BottomSheetModalType.VERSION

        scope.launch {
            modalBottomSheetState.show()
        }
    }

    @Subscribe
    fun onEvent(callableError: VehicleVersionsErrorEvent) {
        // On failure only an error dialog is shown; choosing a year again posts a new request.
        if (callableError.request != callableVehicleVersion) return
        isLoading.value = false
        DialogUtils.showError(this, callableError, 1, screenName)
    }
    //endregion

    //region Vehicle fuel
    @Subscribe
    fun onEvent(callable: VehicleFuelsEvent) {
        if (callable.target != callableVehicleUF) return

        isLoading.value = false

        // The sheet switches to the FUEL picker, whose choice triggers the save.
        fuelBottomModalItems.value = callable.fuels
        currentBottomSheetModalType.value = BottomSheetModalType.FUEL

        scope.launch {
            modalBottomSheetState.show()
        }
    }

    @Subscribe
    fun onEvent(callableError: VehicleFuelsErrorEvent) {
        // On failure only an error dialog is shown, and the chosen version stays in the form.
        if (callableError.request != callableVehicleUF) return

        isLoading.value = false

        DialogUtils.showError(this, callableError, 1, screenName)
    }
    //endregion

    //region Vehicle Update
    @Subscribe
    fun onEvent(callable: VehicleEvent) {
        val vehicle: Vehicle = callable.vehicle
        if (callable.target != callableVehicleFuel) return

        isLoading.value = false

        var previous = this.vehicle.value?.id
        // The session entry is replaced if the response has a different id, and merged otherwise.
        // For example, previous 10 and response 10 merge; previous 10 and response 11 remove 10,
        // add 11 and store 11 as selected.
        if (previous != vehicle.id) {
            this.vehicle.value = vehicle
            SessionManager2.removeVehicle(this, previous)
            SessionManager2.addVehicle(this, this.vehicle.value)
            previous = this.vehicle.value?.id
        } else {
            this.vehicle.value = SessionManager2.merge(previous, vehicle)
        }

        // Stores the id of the vehicle now in the session as the selected one.
        AppUtils.putPreference(this, "VEHICLE_SELECTED_ID", previous)

        val extras = Bundle()
        extras.putString("NOTIFICATION_TYPE", "vehicleUpdated")
        // The result reuses the launching intent, carrying the updated vehicle and a
        // "vehicleUpdated" notification type.
        intent.putExtra("VEHICLE_EXTRA", this.vehicle.value)
        intent.putExtra("NOTIFICATION_MESSAGE_BUNDLE", extras)
        setResult(RESULT_OK, intent)
        finish()
        animateSlideInLeft()
    }

    @Subscribe
    fun onEvent(callableError: VehicleLoadFailure) {
        if (callableError.request != callableVehicleFuel) return

        isLoading.value = false
        DialogUtils.showError(this, callableError, 1, screenName)
    }
    //endregion

    //region Vehicle Delete
    @Subscribe
    fun onEvent(callable: ReloadEvent) {
        if (callable.target != callableVehicleUpdate) return

        isLoading.value = false

        // Spaces and hyphens are stripped from the plate. For example, "AB 12-3" becomes "AB123".
        val registrationPlate: String? = vehicleMustChange.value?.registrationPlate?.replace(" ", "")?.replace("-", "")
        if (registrationPlate != null) {
            // An IOException while clearing the folder is only printed, so the deletion result is
            // still returned.
            try {
                AppUtils.clearFolder(
                    this,
                    registrationPlate,
                    false
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        val extras = Bundle()
        extras.putString("NOTIFICATION_TYPE", "vehicleRemoved")
        // The result carries whatever vehicle the session reports as default at this moment, with
        // a "vehicleRemoved" notification type.
        val defaultVehicle = SessionManager2.getDefaultVehicle(this)

        intent.putExtra("NOTIFICATION_MESSAGE_BUNDLE", extras)
        intent.putExtra("VEHICLE_EXTRA", defaultVehicle)
        setResult(RESULT_OK, intent)
        finish()
        animateSlideInLeft()
    }

    @Subscribe
    fun onEvent(callableError: DisputeFailure) {
        if (callableError.request != callableVehicleUpdate) return
        isLoading.value = false

        val response = callableError.response
        // 412: the vehicle still has an active tag
        if (response != null && response.code() == 412) {
            // The CANCEL_TAG sheet's continue action hides the sheet and calls deleteVehicle
            // again.
            currentBottomSheetModalType.value = BottomSheetModalType.CANCEL_TAG

            scope.launch {
                modalBottomSheetState.show()
            }
            return
        }
        // Any other status, or a failure without a response, shows the generic error dialog.
        DialogUtils.showError(this, callableError, 1, screenName)
    }
    //endregion

    //region Check vehicle
    @Subscribe
    fun onEvent(callableError: VehicleCheckEvent) {
        if (callableError.target != callableCheck) return

        // Loading is not cleared here; deleteVehicle sets it again, and the delete handlers clear
        // it.
        viewModel.uiState.value.vehicle?.let { deleteVehicle(it) }
    }

    @Subscribe
    fun onEvent(callableError: VehicleCheckErrorEvent) {
        if (callableError.request != callableCheck) return
        // On a failed check an error dialog is shown, and no delete is attempted.
        isLoading.value = false

        DialogUtils.showError(this, callableError, 1, screenName)
    }
    //endregion
}
