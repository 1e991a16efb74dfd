/*
 * Shows the saved insurer of the selected vehicle in a Compose screen with a modal bottom sheet,
 * and runs its actions as EventBus requests: viewing, downloading or uploading the policy PDF,
 * removing the policy and removing the insurer. Each action keeps the request object it posts in a
 * field, and each @Subscribe handler acts only when its event's request or target equals that
 * stored object, so events from other screens or older requests are ignored. activeDialog chooses
 * which sheet is shown (options menu, delete confirmation, month or bonus picker, or password
 * field), while the view model holds the insurer and form state that viewState exposes. Uploading
 * a policy takes three events in order: ImageUploaded, then a file upload, then UploadFinished. A
 * successful insurer removal or upload closes the screen with RESULT_OK.
 */
package br.com.dormerix.zonaazul.activity.insurer.insurance

import app.media.MediaServices
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.dispatch.AnalyticsTracker
import app.base.BaseActivity2
import app.base.BottomSheetConfirmation
import br.com.dormerix.zonaazul.activity.PDFRendererActivity
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.dormerix.zonaazul.model.VehicleDebitRequest
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import app.ui.BottomSheetOptions
import components.BottomSheetTextField
import components.LoadingViewCompose
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import app.api.callback.ContactFailed
import app.api.callback.CodeText
import app.api.callback.ContactSent
import app.insurer.InsuranceOption
import app.insurer.FilterOption
import insurerstate.InsurerSavedViewModel
import insurerstate.InsurerSavedViewState
import insurerui.BonusKeyboard
import insurerui.InsurerSavedView
import insurerui.MonthKeyboard
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.api.callback.AddedRequest
import app.api.callback.DocumentDownloadFailed
import app.api.callback.DocumentDownloaded
import app.api.callback.ImageUploadFailed
import app.api.callback.ImageUploaded
import app.api.callback.PolicyCancelFailed
import app.api.callback.PolicyCancelled
import app.api.callback.UploadFinishFailed
import app.api.callback.UploadFinished
import app.api.callback.VehicleDebitHolder2
import app.api.callback.VehicleDebitHolder
import app.api.callback.VehicleDebitRequestEvent
import org.greenrobot.eventbus.Subscribe
import db.LoadingState
import theme.AppTheme
import upload.UploadTask
import vehicle.VehicleUtils

/**
 * Screen for one vehicle's saved insurer. The vehicle's plate, with or without separators, keys
 * every server request and the local policy files used here.
 */
class InsurerSavedActivity : BaseActivity2() {

    /**
     * Receives the result of PDFRendererActivity, launched with hasDelete set. RESULT_OK starts
     * the policy removal, and its outcome arrives as PolicyCancelled or PolicyCancelFailed,
     * matched against deleteRequest.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // The policy viewer asks for the saved policy to be deleted
        if (result.resultCode == RESULT_OK) {
            showLoading()
            // A new request object is stored on each removal, so only events for this latest one
            // pass the equality checks in the handlers.
            deleteRequest = AddedRequest(getPlateDigits())
            EventBus.getDefault().post(deleteRequest)
        }
    }

    val viewModel: InsurerSavedViewModel by viewModels()
    /**
     * The sheet currently chosen, or null for none. The back callback relies on this to decide
     * between closing the sheet and finishing.
     */
    private val activeDialog = mutableStateOf<FilterOption?>(null)

    /**
     * The last insurer-removal request. ContactSent and ContactFailed are handled only when their
     * request equals it.
     */
    private var pendingDebitRequest: CodeText? = null
    /**
     * Path of the cached copy of the PDF picked for upload. It is read when the upload URL arrives
     * in the ImageUploaded handler, and it is null when the picker returned nothing.
     */
    private val pdfPath = mutableStateOf<String?>(null)
    /**
     * Receives the password confirmed in the PDF_PASSWORD sheet.
     */
    private val pendingState = mutableStateOf<String?>(null)
    /**
     * Request for the first upload step. ImageUploaded and ImageUploadFailed are matched against
     * it.
     */
    private var uploadRequest: VehicleDebitHolder? = null
    /**
     * Request for the final registration step. UploadFinished and UploadFinishFailed are matched
     * against it.
     */
    private var fileUploadRequest: VehicleDebitHolder2? = null
    /**
     * Policy download request, matched by DocumentDownloaded and DocumentDownloadFailed.
     */
    private var policyRequest: VehicleDebitRequestEvent? = null
    private var deleteRequest: AddedRequest? = null
    /**
     * Read from the intent extra and passed to loadInsurer.
     */
    private var forceQuotation: Boolean = false
    /**
     * When true, onCreate opens the PDF picker at once through openInsurancePolicy(null).
     */
    var autoOpenPolicyUpload: Boolean = false

    /**
     * Set during composition. Until then it stays null, and every composeScope?.launch skips the
     * sheet animation.
     */
    private var composeScope: CoroutineScope? = null
    /**
     * This and viewState are lateinit and only assigned inside setContent. Reading them before the
     * first composition throws UninitializedPropertyAccessException.
     */
    lateinit var modalBottomSheetState: ModalBottomSheetState
    lateinit var viewState: State<InsurerSavedViewState>
    var keyboardController: SoftwareKeyboardController? = null

    /**
     * Opens the policy when infoFileName is non-empty; otherwise it starts the PDF picker to
     * upload one. It looks for a cached file named from the insurer, then either posts a download
     * request or opens PDFRendererActivity with the local Uri or the remote address. For example,
     * insurerId 7 and expirationMonth 3 give the name "ID7EM3", stored as a .pdf under the plate's
     * digits.
     */
    fun openInsurancePolicy(infoFileName: String?) {
        if (infoFileName != null && infoFileName.length > 0) {
            val insurerInfo = viewState.value.insurer
            val filename: String? = if (insurerInfo != null) {
                "ID${insurerInfo.insurerId}EM${insurerInfo.expirationMonth}"
            } else {
                null
            }
            var fileExist = false
            var localPDF: File? = null
            if (filename != null) {
                try {
                    // An IOException while building the path only leaves fileExist false. The code
                    // then falls through to a download or the remote view.
                    localPDF = File(AppUtils.getFilePath(this, "INSURER_POLICY", getPlateDigits(), filename, ".pdf", true))
                    if (localPDF.exists()) {
                        fileExist = true
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // A download is requested only when nothing is cached and no policy URL is known. If a
            // URL exists, the viewer gets infoFileName as its address instead.
            if (!fileExist && (insurerInfo == null || insurerInfo.insurancePolicyUrl == null)) {
                val request = VehicleDebitRequest(
                    selectedVehicle?.registrationPlate,
                    selectedVehicle?.renavam,
                    selectedVehicle?.ownersDocument,
                    selectedVehicle?.state
                )
                showLoading()
                this.policyRequest = VehicleDebitRequestEvent(request)
                EventBus.getDefault().post(this.policyRequest)
            } else {
                val fileUri = Uri.fromFile(localPDF)
                val i = Intent(this, PDFRendererActivity::class.java)
                i.putExtra("TITLE_EXTRA", getString(R.string.insurer_policy_title))
                i.putExtra("hasDelete", true)
                // A cached file takes priority over the remote address. fileUri is only put in the
                // intent in this case.
                if (fileExist) {
                    i.putExtra("imageUri", fileUri)
                } else {
                    i.putExtra("infoFileName", filename)
                    i.putExtra("prefix", "INSURER_POLICY")
                    i.putExtra("imageUrl", infoFileName)
                }
                i.putExtra("REQUEST_CODE", 132)
                this.resultLauncher.launch(i)
                enterTransition()
            }
            return
        }
        // Reached when infoFileName is null or empty. EXTRA_LOCAL_ONLY limits the picker to
        // documents already on the device, and the choice comes back to fileChooserLauncher.
        val fileChooser = Intent(Intent.ACTION_GET_CONTENT)
        fileChooser.type = "application/pdf"
        fileChooser.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        fileChooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val intentChooser = Intent.createChooser(fileChooser, "Selecione o documento")
        this.fileChooserLauncher.launch(intentChooser)
    }

    /**
     * A cancelled picker gives null data. onPdfSelected is still called, with null.
     */
    private val fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data: Intent? = result.data
        onPdfSelected(data?.data)
    }

    /**
     * Copies the picked document to the cache under a fixed name so the later upload reads a plain
     * file path. A null Uri leaves pdfPath null. The upload-URL request is posted in both cases,
     * and ImageUploaded then only hides loading when there is no path.
     */
    fun onPdfSelected(filePath: Uri?) {
        pdfPath.value = filePath?.let { AppUtils.copyUriToCache(this, it, "insurer_policy_upload.pdf") }
        val request = VehicleDebitRequest(
            selectedVehicle?.registrationPlate,
            selectedVehicle?.renavam,
            selectedVehicle?.ownersDocument,
            selectedVehicle?.state
        )
        showLoading()
        this.uploadRequest = VehicleDebitHolder(request)
        EventBus.getDefault().post(this.uploadRequest)
    }

    /**
     * Only sets the flag. SavedContent resets the same flag from the view model's status whenever
     * it recomposes.
     */
    override fun showLoading() {
        loadingState.value = true
    }

    override fun hideLoading() {
        loadingState.value = false
    }

    /**
     * Strips spaces and hyphens, for example "ABC-1D23" becomes "ABC1D23". With no vehicle
     * selected it returns "", which then names the policy folder for file lookups and deletion.
     */
    fun getPlateDigits(): String {
        val plate = selectedVehicle?.registrationPlate ?: return ""
        return plate.replace(" ", "").replace("-", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent with every screen track. An empty string is used when the preference is missing.
        analyticsParams["journey_version"] = AppUtils.getPreferences(this, "PREFS_UTILS").getString("INSURANCE_JOURNEY_VERSION", null) ?: ""

        this.screenName = AnalyticsTracker.screenName(null, R.string.screen_insurance_saved, this)

        // May be null. Every use below goes through a safe call, so requests then carry null
        // fields.
        this.selectedVehicle = VehicleUtils.getSelectedVehicle(this)
        forceQuotation = intent.getBooleanExtra("forceQuotation", false)
        autoOpenPolicyUpload = intent.getBooleanExtra("autoOpenPolicyUpload", false)
        setContent {
            composeScope = rememberCoroutineScope()
            // skipHalfExpanded makes the sheet move straight between hidden and fully expanded.
            modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
            keyboardController = LocalSoftwareKeyboardController.current
            // Ties viewState to the view model's uiState, so reads of viewState.value outside
            // composition see the latest collected state.
            viewState = viewModel.uiState.collectAsState()
            ScreenWithModalBottomSheet(
                modalBottomSheetState,
                AppTheme.colors.background,
                topBar = {
                    ToolBar(
                        title = stringResource(R.string.insurer_company_list_navigation_title),
                        onBackClick = { onBackPressedDispatcher.onBackPressed() },
                        actionText = "DOTS",
                        onActionClick = {
                            activeDialog.value = FilterOption.OPTIONS
                            composeScope?.launch { modalBottomSheetState.show() }
                        }
                    )
                },
                sheetContent = {
                    val sheet = activeDialog.value
                    if (sheet != null) {
                        when (sheet) {
                            // The sheet is hidden whether or not the user confirms. Only a
                            // confirmation shows loading and posts the removal request.
                            FilterOption.DELETE -> BottomSheetConfirmation(
                                Modifier,
                                "Excluir seguro",
                                "Você tem certeza que deseja excluir esse seguro?"
                            ) { confirmed: Boolean ->
                                composeScope?.launch { modalBottomSheetState.hide() }
                                if (confirmed) {
                                    showLoading()
                                    // The stored request is what the removal events are matched
                                    // against. The insurer is removed by the vehicle's plate (DELETE insurer/{plate}).
                                    pendingDebitRequest = CodeText(selectedVehicle?.registrationPlate)
                                    EventBus.getDefault().post(pendingDebitRequest)
                                }
                            }
                            // Writes the chosen month, which may be null, into the view model's
                            // form and closes the sheet.
                            FilterOption.MONTH -> MonthKeyboard(
                                selectedMonth = viewState.value.form.expirationMonth,
                                onSelect = { month: Int? ->
                                    composeScope?.launch { modalBottomSheetState.hide() }
                                    viewModel.setExpirationMonth(month)
                                }
                            )
                            // Same pattern as the month picker, applied to the bonus class.
                            FilterOption.BONUS -> BonusKeyboard(Modifier, viewState.value.form.bonusClass) { bonus: Int? ->
                                composeScope?.launch { modalBottomSheetState.hide() }
                                viewModel.setBonusClass(bonus)
                            }
                            // Choosing Delete swaps the open sheet's content to the confirmation
                            // without hiding it. Every other option only closes the sheet.
                            FilterOption.OPTIONS -> BottomSheetOptions("O que você deseja fazer?", menuItems) { option: SubMenu ->
                                if (option.id == InsuranceOption.Delete.value) {
                                    activeDialog.value = FilterOption.DELETE
                                } else {
                                    composeScope?.launch { modalBottomSheetState.hide() }
                                }
                            }
                            // Password entry limited to one line and 100 characters. Confirming
                            // stores the value in pendingState and hides the sheet.
                            FilterOption.PDF_PASSWORD -> BottomSheetTextField(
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
                                onConfirm = { password: String ->
                                    pendingState.value = password
                                    composeScope?.launch { modalBottomSheetState.hide() }
                                }
                            )
                        }
                    }
                }
            ) { _: PaddingValues ->
                SavedContent()
            }
        }

        // lifecycleScope is tied to this activity, so the picker is not started once the activity
        // has been destroyed.
        lifecycleScope.launch {
            if (autoOpenPolicyUpload) {
                openInsurancePolicy(null)
            }
        }

        // The toolbar's back arrow also goes through the dispatcher. A first back press closes an
        // open sheet, and only a press with no sheet open finishes with the exit transition.
        onBackPressedDispatcher.addCallback(this) {
            if (activeDialog.value != null) {
                activeDialog.value = null
                composeScope?.launch { modalBottomSheetState.hide() }
            } else {
                finish()
                exitTransition()
            }
        }

        "Fazer uma nova cotação".let { menuItems.add(SubMenu(InsuranceOption.Quote.value, null, title = it)) }
        "Trocar seguro".let { menuItems.add(SubMenu(InsuranceOption.Change.value, null, title = it)) }
        "Não tenho mais seguro".let { menuItems.add(SubMenu(InsuranceOption.Delete.value, null, title = it)) }
        "Central de Ajuda".let { menuItems.add(SubMenu(InsuranceOption.HelpCenter.value, null, title = it)) }

        // Plate and flag are read into locals before the launch. Because loading runs in
        // viewModelScope, it is tied to the view model's lifetime rather than the activity's.
        val insurerViewModel = viewModel
        val vehiclePlate = selectedVehicle?.registrationPlate
        val force = forceQuotation
        insurerViewModel.viewModelScope.launch {
            insurerViewModel.loadInsurer(vehiclePlate, force)
        }
    }

    /**
     * Insurer removal succeeded. The original intent is returned with RESULT_OK before closing.
     */
    @Subscribe
    fun onEvent(event: ContactSent) {
        if (event.request == pendingDebitRequest) {
            setResult(RESULT_OK, intent)
            finish()
            exitTransition()
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only on first open, with the journey version from onCreate.
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName, analyticsParams)
    }

    @Subscribe
    fun onEvent(event: ContactFailed) {
        if (event.request == pendingDebitRequest) {
            hideLoading()
            DialogUtils.showEventError(this, event, 1, screenName)
        }
    }

    /**
     * First upload step done. The event carries the URL to upload to, and the cached PDF is sent
     * there if it still exists. A missing URL or path only hides loading.
     */
    @Subscribe
    fun onEvent(event: ImageUploaded) {
        if (event.target == uploadRequest) {
            val tempRequest = event.target as VehicleDebitHolder?
            val request = tempRequest?.request

            event.image?.url?.let { url ->
                pdfPath.value?.let { path ->
                    if (File(path).exists()) {
                        // Upload goes in three steps: fetch an upload URL, send the file to it,
                        // then register it with the file-import request. Only the last step's success
                        // event closes the screen.
                        val upload = UploadTask(url, null)
                        // The four result arguments are not read. Whenever onResult fires, the
                        // registration request is posted with the same vehicle data as the first
                        // step.
                        upload.onResult = { _, _, _, _ ->
                            fileUploadRequest = VehicleDebitHolder2(request)
                            EventBus.getDefault().post(fileUploadRequest)
                        }
                        upload.execute(path, "FULL")
                    } else {
                        // The cached copy disappeared between picking and the upload URL arriving.
                        hideLoading()
                        DialogUtils.showFileError(this, screenName)
                    }
                }
            } ?: hideLoading()
        }
    }

    @Subscribe
    fun onEvent(event: ImageUploadFailed) {
        if (event.request == uploadRequest) {
            hideLoading()
            handleNetworkError(event)
        }
    }

    /**
     * Final upload step succeeded. The banner is shown after 300 ms, and the screen closes with
     * RESULT_OK only when the banner is dismissed.
     */
    @Subscribe
    fun onEvent(event: UploadFinished) {
        if (event.target == fileUploadRequest) {
            hideLoading()
            val alert = MediaServices.createBanner(this, null)
            alert.showDelayed(null, "Arquivo enviado com sucesso!", 300L, "SUCCESS")
            alert.setOnDismissListener {
                setResult(RESULT_OK, intent)
                finish()
                exitTransition()
            }
        }
    }

    @Subscribe
    fun onEvent(event: UploadFinishFailed) {
        if (event.request == fileUploadRequest) {
            hideLoading()
            handleNetworkError(event)
        }
    }

    /**
     * Saves the downloaded body under the same ID<insurerId>EM<expirationMonth>.pdf name used by
     * openInsurancePolicy, so the next open finds it cached. The viewer opens only when a file was
     * actually saved; otherwise only loading is hidden.
     */
    @Subscribe
    fun onEvent(event: DocumentDownloaded) {
        if (event.target == this.policyRequest) {
            hideLoading()
            val insurerInfo = viewState.value.insurer
            val filename: String? = if (insurerInfo != null) {
                "ID${insurerInfo.insurerId}EM${insurerInfo.expirationMonth}"
            } else {
                null
            }
            var localPDF: File? = null

            val body = event.body
            if (filename != null && body != null) {
                localPDF = AppUtils.saveFile(this, "INSURER_POLICY", body.byteStream(), getPlateDigits(), filename, ".pdf")
            }

            val downloadRequest = event.target as VehicleDebitRequestEvent?
            val isSilent: Boolean? = if (downloadRequest != null) false else null
            if (isSilent != null && isSilent != false) {
                return
            }

            if (localPDF != null && localPDF.exists()) {
                val fileUri = Uri.fromFile(localPDF)
                val intent = Intent(this, PDFRendererActivity::class.java)
                intent.putExtra("TITLE_EXTRA", getString(R.string.insurer_policy_title))
                intent.putExtra("hasDelete", true)
                intent.putExtra("imageUri", fileUri)
                // This launch also passes the vehicle, which the cached-file path in
                // openInsurancePolicy does not.
                intent.putExtra("VEHICLE_EXTRA", this.selectedVehicle)
                intent.putExtra("REQUEST_CODE", 132)
                this.resultLauncher.launch(intent)
                return
            }
        }
    }

    @Subscribe
    fun onEvent(event: DocumentDownloadFailed) {
        if (event.request == policyRequest) {
            hideLoading()
            val downloadRequest = event.request as VehicleDebitRequestEvent?
            val isSilent: Boolean? = if (downloadRequest != null) false else null
            if (isSilent == true && AppUtils.hasInternetConnection(this)) {
                handleNetworkError(event)
                return
            }
            // For a non-null request, the network error is shown only when no cached policy exists
            // for the current insurer. With no insurer loaded, the failure just hides loading.
            if (isSilent == false) {
                var filename: String? = null
                val insurerInfo = viewState.value.insurer
                if (insurerInfo != null) {
                    filename = "ID${insurerInfo.insurerId}EM${insurerInfo.expirationMonth}"
                }
                if (filename != null) {
                    try {
                        val pdfParam = File(AppUtils.getFilePath(this, "INSURER_POLICY", getPlateDigits(), filename, ".pdf", false))
                        if (!pdfParam.exists()) {
                            handleNetworkError(event)
                            return
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        return
                    }
                }
            }
        }
    }

    /**
     * Policy removed. The URL is cleared in the view model state so the screen and
     * openInsurancePolicy treat the policy as absent, then the plate's local files are deleted.
     */
    @Subscribe
    fun onEvent(event: PolicyCancelled) {
        if (event.target == this.deleteRequest) {
            hideLoading()
            // update retries the lambda until its compare-and-set succeeds. With no insurer loaded
            // the insurer stays null.
            viewModel.state.update { current ->
                val insurerInfo = current.insurer
                current.copy(
                    insurer = insurerInfo?.copy(insurancePolicyUrl = null)
                )
            }
            try {
                // An IOException here is only printed. The success banner is still shown.
                AppUtils.deleteFiles(this, getPlateDigits(), true)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            MediaServices.createBanner(this, null).showDelayed(null, "Apólice removida", 300L, "SUCCESS")
        }
    }

    @Subscribe
    fun onEvent(event: PolicyCancelFailed) {
        if (event.request == this.deleteRequest) {
            hideLoading()
            DialogUtils.showEventError(this, event, 1, screenName)
        }
    }

    /**
     * Filled in onCreate in menu order and shown by the options sheet.
     */
    private val menuItems = ArrayList<SubMenu>()
    // loadingState is the base's (BaseActivity2).
    private val analyticsParams = HashMap<String, Any>()

    /** The saved insurer (once loaded) under the loading overlay. */
    @Composable
    fun SavedContent() {
                // Nothing but the loading overlay is drawn until the view model has an insurer.
                val insurerInfo = viewState.value.insurer
                if (insurerInfo != null) {
                    // A non-null sheet type opens that sheet. Otherwise the url goes to
                    // openInsurancePolicy, where null or empty starts the upload picker.
                    InsurerSavedView(selectedVehicle, insurerInfo) { sheetType: FilterOption?, url: String? ->
                        if (sheetType != null) {
                            activeDialog.value = sheetType
                            composeScope?.launch { modalBottomSheetState.show() }
                        } else {
                            openInsurancePolicy(url)
                        }
                    }
                }
                // Runs on every recomposition, so the overlay follows whether status is
                // LoadingState and replaces whatever showLoading or hideLoading set last.
                loadingState.value = viewState.value.status is LoadingState
                LoadingViewCompose(loadingState)
    }

    companion object {
        /** The screen's scaffold content (the saved insurer), for the merged content dispatchers. */
        @JvmStatic
        @Composable
        fun scaffoldContent(activity: InsurerSavedActivity, padding: PaddingValues) = activity.SavedContent()
    }
}
