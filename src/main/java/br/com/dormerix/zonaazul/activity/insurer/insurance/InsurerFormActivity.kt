/*
 * Runs a multi-step insurance form for the session's selected vehicle. It is one Compose screen
 * with a toolbar, a progress label, a navigation host over four registered steps (insurer, due
 * date, bonus, policy) and a modal sheet that shows either the bonus keyboard or a PDF password
 * field. Compose MutableState fields hold the UI state, so writing any of them recomposes the
 * composables that read it. A policy file is uploaded in two phases over EventBus:
 * handleSelectedImage posts a VehicleDebitHolder, and a matching ImageUploaded event starts an
 * UploadTask on the cached copy. On every failure path the policy options are enabled again and
 * the loading overlay is hidden.
 */
package br.com.dormerix.zonaazul.activity.insurer.insurance

import app.dispatch.AnalyticsTracker
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.dormerix.zonaazul.model.VehicleDebitRequest
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import callbacks.UploadCallback
import components.BottomSheetTextField
import components.LoadingViewCompose
import app.ui.ProgressBarLabel
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import app.media.MediaServices
import app.api.callback.UploadFinishFailed
import app.api.callback.VehicleDebitHolder2
import app.api.callback.UploadFinished
import app.api.callback.ImageUploaded
import app.api.callback.ImageUploadFailed
import app.api.callback.VehicleDebitHolder
import app.insurer.InsurerFormAction
import app.insurer.InsurerFormCoroutine
import app.insurer.InsurerFormHandler
import app.insurer.InsurerFormSheetType
import app.insurer.QuoteAction
import app.insurance.InsuranceFormState
import app.insurance.InsuranceStep
import app.insurance.InsuranceViewModel
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listeners.DialogDismissHandler
import listeners.ImagePickerResultHandler
import app.ui.callbacks.NavDestinationHandler
import app.otp.view.CustomNavHost
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ui.NavigationStep
import db.LoadingState
import theme.AppColors
import theme.AppTheme
import upload.UploadTask
import app.session2.SessionManager2
import insurerui.BonusKeyboard
import views.BonusView
import views.InsurerInsuranceList
import insurerui.MonthKeyboard
import views.PolicyDescriptionView

class InsurerFormActivity : BaseActivity2() {
    /**
     * coroutineScope, modalBottomSheetState and navController are assigned only inside the
     * setContent lambda. Any code that reads them, such as the back callback, must run after the
     * first composition, or it throws UninitializedPropertyAccessException.
     */
    lateinit var coroutineScope: CoroutineScope
    lateinit var modalBottomSheetState: ModalBottomSheetState
    lateinit var navController: NavHostController
    /**
     * The progress bar reads this value. A step with position 0 shows "1" of screens.size, so the
     * fourth registered step shows 4 of 4.
     */
    val currentStep: MutableState<InsuranceStep> = mutableStateOf(InsuranceStep.Insurer)
    lateinit var viewState: State<InsuranceFormState>
    /**
     * The view model is created lazily on first access, either from viewState in composition or
     * from viewModel.load(). The factory comes from InsurerFormAction; if that call returns
     * something that is not a ViewModelProvider.Factory, the cast throws ClassCastException.
     */
    val viewModel: InsuranceViewModel by viewModels(factoryProducer = { InsurerFormAction(this, 0)() as ViewModelProvider.Factory })

    /**
     * Holds the pending first-phase request. Only ImageUploaded and ImageUploadFailed events whose
     * holder equals this one are handled, so assigning a new holder drops replies to the previous
     * one.
     */
    var uploadRequest: VehicleDebitHolder? = null
    /**
     * UploadFinished and UploadFinishFailed events are matched against this holder, in the same
     * way uploadRequest works for the first phase.
     */
    var policyUploadRequest: VehicleDebitHolder2? = null

    /**
     * null leaves the modal sheet empty. BONUS shows the bonus keyboard and PDF_PASSWORD shows the
     * password field.
     */
    val bottomSheetType: MutableState<InsurerFormSheetType?> = mutableStateOf(null)
    val selectedValue: MutableState<Any?> = mutableStateOf(null)
    /**
     * Passed to PolicyDescriptionView as enabled. It goes false when a file is picked and back to
     * true on each failure branch below, so the user can pick again.
     */
    val policyVisible: MutableState<Boolean> = mutableStateOf(true)
    val menuItems = ArrayList<SubMenu>()
    /**
     * Path of the cached copy of the picked file. It stays null when no URI came back or the copy
     * gave no path.
     */
    val filePath: MutableState<String?> = mutableStateOf(null)
    /**
     * Drives LoadingViewCompose through the showLoading and hideLoading overrides.
     */
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Filled once in onCreate and sent along with every screen log in onResume.
     */
    val analyticsParams = HashMap<String, String>()
    /** The vehicle whose insurance is informed: the session's selected vehicle. */
    var vehicle: Vehicle? = null

    /**
     * Registered as a field initializer, so it exists before the activity reaches STARTED, as the
     * Activity Result API requires.
     */
    val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ImagePickerResultHandler(this, 3))

    override fun showLoading() {
        isLoading.value = true
    }

    override fun hideLoading() {
        isLoading.value = false
    }

    /** Closes the keyboard over the focused field (before the form is sent). */
    fun hideKeyboard() {
        val focused = currentFocus ?: return
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(focused.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screens = ArrayList<NavigationStep>()

        // A missing preference yields null, which orEmpty turns into an empty string, so the
        // analytics map stays a map of non-null Strings.
        val version = AppUtils.getPrefs(this, "PREFS_UTILS")
            .getString("INSURANCE_JOURNEY_VERSION", null).orEmpty()
        analyticsParams["journey_version"] = version

        screenName = AnalyticsTracker.screenName(null, R.string.screen_insurance_form, this)
        vehicle = SessionManager2.getSelectedVehicle(this)
        intent.getBooleanExtra("forceQuotation", false)

        // The screens list is the same object that is filled further down in onCreate. The content
        // lambdas read its size and entries whenever they compose.
        setContent {
            coroutineScope = rememberCoroutineScope()
            modalBottomSheetState = rememberModalBottomSheetState(
                ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true,
            )
            navController = rememberNavController()
            // collectAsState makes every read of viewState.value in the step lambdas recompose
            // when uiStateFlow emits.
            viewState = viewModel.uiStateFlow.collectAsState()
            // The handler is remembered per activity, so recompositions pass the same listener
            // instance.
            navController.addOnDestinationChangedListener(
                remember(this@InsurerFormActivity) { NavDestinationHandler(this@InsurerFormActivity, 1) }
            )
            ScreenWithModalBottomSheet(
                modalBottomSheetState,
                AppTheme.colors.background,
                topBar = {
                    Column {
                        ToolBar(
                            title = stringResource(R.string.insurer_information_navigation_title),
                            onBackClick = remember(this@InsurerFormActivity) {
                                { InsurerFormAction(this@InsurerFormActivity, 2)() }
                            },
                            actionText = "HELP",
                            onActionClick = remember(this@InsurerFormActivity) {
                                { InsurerFormAction(this@InsurerFormActivity, 4)() }
                            },
                        )
                        // The current position is converted from 0-based to 1-based and shown
                        // against the total number of registered screens, with the step title as
                        // the label.
                        ProgressBarLabel(
                            Modifier.padding(horizontal = 20.dp),
                            currentStep.value.position + 1,
                            screens.size,
                            AppColors.progressBackground,
                            AppTheme.colors.progressBar,
                            currentStep.value.title,
                        )
                    }
                },
                sheetContent = {
                    BottomSheetContent()
                },
            ) { paddingValues ->
                FormContent(screens)
            }
        }

        // Started on lifecycleScope, so the coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launch { InsurerFormCoroutine(this@InsurerFormActivity, 2).execute() }
        // Back first goes to action 3 whenever the sheet is visible or a previous step is on the
        // nav back stack. Only on the first step with the sheet hidden does back finish the
        // activity.
        onBackPressedDispatcher.addCallback(this) { if (modalBottomSheetState.isVisible || navController.previousBackStackEntry != null) InsurerFormAction(this@InsurerFormActivity, 3)() else finish() }

        // Each item's id is the QuoteAction value, and the titles are fixed literals rather than
        // string resources. Items appear in the order they are added.
        menuItems.add(SubMenu(QuoteAction.NewQuote.value, null, title = "Fazer uma nova cotação"))
        menuItems.add(SubMenu(QuoteAction.ChangeInsurer.value, null, title = "Trocar seguro"))
        menuItems.add(SubMenu(QuoteAction.DeleteInsurer.value, null, title = "Não tenho mais seguro"))
        menuItems.add(SubMenu(QuoteAction.HelpCenter.value, null, title = "Central de Ajuda"))

        // Registration order is insurer, due date, bonus, policy. Each route comes from its
        // InsuranceStep, and the host starts at the insurer route.
        screens.add(
            NavigationStep(
                InsuranceStep.Insurer.route,
                { padding ->
                    InsurerInsuranceList(
                        insurers = viewState.value.insurers,
                        isLoading = viewState.value.state is LoadingState,
                        onInsurerSelected = remember(this@InsurerFormActivity) {
                            InsurerFormHandler(this@InsurerFormActivity, 4)
                        },
                    )
                },
                null,
                true,
            )
        )
        screens.add(
            NavigationStep(
                InsuranceStep.DueDate.route,
                { padding ->
                    MonthKeyboard(
                        selectedMonth = viewState.value.details.expirationMonth,
                        enabled = true,
                        onSelect = remember(this@InsurerFormActivity) {
                            InsurerFormHandler(this@InsurerFormActivity, 0)
                        },
                    )
                },
                null,
                true,
            )
        )
        screens.add(
            NavigationStep(
                InsuranceStep.Bonus.route,
                { padding ->
                    BonusView(
                        bonus = viewState.value.details.bonus,
                        onBonusClick = remember(this@InsurerFormActivity) {
                            InsurerFormAction(this@InsurerFormActivity, 1)
                        },
                        onBonusChanged = remember(this@InsurerFormActivity) {
                            InsurerFormHandler(this@InsurerFormActivity, 1)
                        },
                        onContinueClick = remember(this@InsurerFormActivity) {
                            InsurerFormAction(this@InsurerFormActivity, 3)
                        },
                    )
                },
                null,
                true,
            )
        )
        screens.add(
            NavigationStep(
                InsuranceStep.Policy.route,
                { padding ->
                    PolicyDescriptionView(
                        enabled = policyVisible.value,
                        onOptionSelected = remember(this@InsurerFormActivity) {
                            InsurerFormHandler(this@InsurerFormActivity, 5)
                        },
                    )
                },
                null,
                false,
            )
        )

        // Called after all four screens are registered, so the state it loads has steps to render
        // into.
        viewModel.load()
        // A second coroutine on lifecycleScope, also tied to the activity's lifecycle.
        lifecycleScope.launch { InsurerFormCoroutine(this@InsurerFormActivity, 6).execute() }
    }

    /**
     * The insurer was saved (InsuranceConfirmedEvent): the form goes on to the policy step, and the
     * dashboard that opened this screen reloads when it closes.
     */
    /** The modal sheet: the bonus keyboard or the PDF password field, as bottomSheetType says. */
    @Composable
    fun BottomSheetContent() {
                    // Reading the MutableState here means that changing the sheet type recomposes
                    // the sheet's content.
                    val sheet = bottomSheetType.value
                    if (sheet != null) {
                        when (sheet) {
                            InsurerFormSheetType.BONUS -> BonusKeyboard(
                                Modifier,
                                null,
                                remember(this@InsurerFormActivity) {
                                    InsurerFormHandler(this@InsurerFormActivity, 2)
                                },
                            )

                            // Single-line password entry, limited to 100 characters, bound to the
                            // same sheet state so the field can work with the sheet it sits in.
                            InsurerFormSheetType.PDF_PASSWORD -> BottomSheetTextField(
                                modalBottomSheetState,
                                stringResource(R.string.insurer_password_dialog_title),
                                stringResource(R.string.insurer_password_dialog_description),
                                ContentType.Password,
                                stringResource(R.string.global_form_password_hint),
                                keyboardType = KeyboardType.Password,
                                isPassword = true,
                                maxLines = 1,
                                maxLength = 100,
                                buttonText = stringResource(R.string.global_continue_button_title),
                                onConfirm = remember(this@InsurerFormActivity) {
                                    InsurerFormHandler(this@InsurerFormActivity, 3)
                                },
                            )
                        }
                    }
    }

    /** The form's steps (the nav host over the registered screens) under the loading overlay. */
    @Composable
    fun FormContent(screens: List<NavigationStep>) {
                // clipToBounds keeps step content from drawing outside the box.
                Box(Modifier.fillMaxSize().clipToBounds()) {
                    CustomNavHost(
                        Modifier.wrapContentSize(),
                        navController,
                        screens,
                        initialScreen = InsuranceStep.Insurer.route,
                    )
                }
                // Emitted after the nav host, so the loading view comes later than the steps in
                // composition order.
                LoadingViewCompose(isLoading)
    }

    /**
     * Returns RESULT_OK with the incoming intent as data. It does not finish the activity, so the
     * result takes effect when the screen later closes.
     */
    fun onInsuranceConfirmed() {
        hideLoading()
        setResult(RESULT_OK, intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the file picker, so the screen is logged
        // again each time.
        AnalyticsTracker.getInstance(this).logScreen(this, screenName, analyticsParams)
    }

    // Requests an upload URL for the picked policy file of the current vehicle
    fun handleSelectedImage(uri: Uri?) {
        // The chooser returns a content URI, whose path is no file path, so the file is copied to
        // the cache and uploaded from there.
        val uriFileName = uri?.let { AppUtils.copyUriToCache(this, it, "insurer_form_policy_upload.pdf") }
        // Written even when null, which clears any path left over from an earlier pick.
        filePath.value = uriFileName

        // Disables the policy options while the upload is in flight.
        policyVisible.value = false

        // Built from the selected vehicle. With no vehicle every field is null, and the request is
        // still posted.
        val debitNew = VehicleDebitRequest(
            vehicle?.registrationPlate,
            vehicle?.renavam,
            vehicle?.ownersDocument,
            vehicle?.state,
        )

        // The overlay stays up until one of the events below hides it.
        showLoading()
        // A new holder is created for each pick. Its equality with the request of ImageUploaded
        // and ImageUploadFailed is what ties those events back to this pick.
        uploadRequest = VehicleDebitHolder(debitNew)
        EventBus.getDefault().post(uploadRequest)
    }

    // Uploads the picked file to the URL returned for the pending request
    @Subscribe
    fun onEvent(event: ImageUploaded) {
        val source = event.target
        // EventBus delivers every ImageUploaded to this subscriber, so only events whose source
        // equals the pending uploadRequest are handled. Events from other requests, or from an
        // earlier pick that has since been replaced, are ignored.
        if (source == uploadRequest) {
            // The vehicle request carried by the matching holder is handed to the upload callback
            // with the event.
            val request = (source as VehicleDebitHolder?)?.request
            // The run branch below also fires when filePath is null, because the inner let then
            // yields null. A reply with no URL or no cached path therefore re-enables the options
            // and hides loading, without showing a dialog.
            event.image?.url?.let { url ->
                filePath.value?.let { path ->
                    if (File(path).exists()) {
                        // The cached file is uploaded to the URL from the event, and
                        // UploadCallback receives the result.
                        val task = UploadTask(url, null)
                        task.onResult = UploadCallback(request, event, 8, this)
                        task.execute(path, "FULL")
                    } else {
                        policyVisible.value = true
                        hideLoading()
                        DialogUtils.show(this, screenName)
                    }
                }
            } ?: run {
                policyVisible.value = true
                hideLoading()
            }
        }
    }

    @Subscribe
    fun onEvent(event: ImageUploadFailed) {
        // This compares event.request, whereas ImageUploaded compares event.target. Both are
        // checked against the same pending holder.
        if (event.request == uploadRequest) {
            policyVisible.value = true
            hideLoading()
            showError(event)
        }
    }

    @Subscribe
    fun onEvent(event: UploadFinished) {
        // Only completion of the pending second-phase request counts. The success banner appears
        // only for it.
        if (event.target == policyUploadRequest) {
            hideLoading()
            // The success banner is shown through showDelayed with a 300L argument. Its dismissal
            // is handled by DialogDismissHandler.
            val dialog = MediaServices.createBanner(this, null)
            dialog.showDelayed(null, "Arquivo enviado com sucesso!", 300L, "SUCCESS")
            dialog.setOnDismissListener(DialogDismissHandler(this, 22))
        }
    }

    @Subscribe
    fun onEvent(event: UploadFinishFailed) {
        // Same handling as an ImageUploadFailed reply: options on, overlay off, error shown.
        if (event.request == policyUploadRequest) {
            policyVisible.value = true
            hideLoading()
            showError(event)
        }
    }

    /**
     * Static entry points that forward to the instance composables, so code outside the class can
     * render this screen's sheet and scaffold content.
     */
    companion object {
        /** The screen's modal sheet content, for the merged content dispatchers. */
        @JvmStatic
        @Composable
        fun bottomSheetContent(activity: InsurerFormActivity) = activity.BottomSheetContent()

        /** The screen's scaffold content (the form's steps), for the merged content dispatchers. */
        @JvmStatic
        @Composable
        fun scaffoldContent(activity: InsurerFormActivity, steps: List<NavigationStep>, padding: PaddingValues) = activity.FormContent(steps)
    }
}
