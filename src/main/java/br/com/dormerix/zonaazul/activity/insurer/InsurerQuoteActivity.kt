/*
 * Runs a vehicle insurance quote as a screen driven by a status string from the server.
 * loadQuoteStatus posts a status request for the vehicle plate over EventBus. The
 * InsurerQuoteStatusEvent handler stores the returned status in quotationStatus and posts the
 * follow-up request that status needs. The Compose content built in onCreate branches on
 * quotationStatus to show the form steps, checkout, results, hybrid, processing, waiting, pending
 * or error screen. Each request is kept in a field, and each @Subscribe handler acts only on
 * replies that equal that field. Child screens go through activityResultLauncher, whose callback
 * reads the status again on return.
 */
package br.com.dormerix.zonaazul.activity.insurer

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.api.callback.CreatePaymentMethodFailed
import app.api.callback.PaymentMethodCreated
import app.api.callback.PaymentConfirmFailed
import app.api.callback.PaymentConfirmed
import app.api.callback.ProposalSubmitFailed
import app.api.callback.ProposalSubmitted
import app.api.callback.InsurerCheckoutRequest
import app.api.callback.InsurerFormAnswersEvent
import app.api.callback.InsurerCheckoutBodyHolder
import app.dispatch.TaggedDispatcher
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import bottomsheet.PaymentOptionsInsuranceBottomSheet
import app.delegates.TypedDelegate
import br.com.dormerix.zonaazul.activity.WebViewActivity
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.dormerix.zonaazul.model.BasicOption
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.form.DirectDebitCheckout
import br.com.dormerix.zonaazul.model.form.FormCallToAction
import br.com.dormerix.zonaazul.model.form.InsuranceHybrid
import br.com.dormerix.zonaazul.model.form.InsuranceQuote
import br.com.dormerix.zonaazul.model.form.InsuranceQuotation
import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody
import br.com.dormerix.zonaazul.model.form.InsurerPreCheckout
import br.com.dormerix.zonaazul.model.form.InsurerProcessing
import br.com.dormerix.zonaazul.model.form.InsurerQuoteSelectBody
import br.com.dormerix.zonaazul.model.form.InsurerTimeline
import br.com.dormerix.zonaazul.model.form.QuoteSheet
import br.com.dormerix.zonaazul.model.form.VehicleModelValue
import br.com.dormerix.zonaazul.model.form.WebPaymentInfo
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.utils.RemoteConfigUtils
import br.com.jalravo.R
import components.HeaderVehicle
import components.LoadingViewCompose
import components.ProgressBar
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import components.currentVehicle
import app.api.callback.InsuranceSaveFailed
import app.api.callback.BpoQuoteEvent
import app.api.callback.InsurerQuoteChatEnabledException
import app.api.callback.KeyValuePair
import app.api.callback.InsurerQuoteChatRequest
import app.api.callback.InsurerQuoteChatRequestException
import app.api.callback.InsurerQuotesRequestException
import app.api.callback.EmailHolder
import app.api.callback.InsuranceHybridFailed
import app.api.callback.InsuranceHybridRequest
import app.api.callback.LoadFailure
import app.api.callback.InsuranceSaved
import app.api.callback.InsuranceQuoteDeletedEvent
import app.api.callback.TransmissionSubmittedEvent
import app.api.callback.HistoryListEvent
import app.api.callback.InsuranceChatEnabledResultEvent
import app.api.callback.InsuranceChatRequestedResultEvent
import app.api.callback.BpoQuoteLoadedEvent
import app.api.callback.HybridQuoteSelectedEvent
import app.api.callback.InsuranceHybridLoaded
import app.api.callback.InsurerProcessingLoaded
import app.api.callback.InsurerQuoteStatusEvent
import app.api.callback.MutableListSuccess
import app.api.callback.PlateListEvent
import app.api.callback.ReceiptSuccess
import app.api.callback.VehicleItemsEvent
import app.api.callback.PaymentMethodEvent
import app.api.callback.PaymentMethodRequest
import app.api.callback.FormRequestException
import app.api.callback.FormAnswers
import app.api.callback.InsurerQuoteError
import app.api.callback.InsurerFormRequest2
import app.api.callback.PreCheckoutFailed
import app.api.callback.PreCheckoutLoaded
import app.api.callback.PlateHolder3
import app.api.callback.InsurerProcessingFailed
import app.api.callback.InsurerProcessingRequest
import app.api.callback.InsuranceQuotesFailedEvent
import app.api.callback.StringPairEventA
import events.QuoteActionErrorEvent
import events.QuoteActionEvent
import events.QuoteActionRequest
import events.QuoteCancelErrorEvent
import events.QuoteCancelEvent
import events.QuoteCancelRequest
import app.api.callback.InsurerFormsRequestException
import app.api.callback.TokenHolder
import app.api.callback.InsurerQuoteRequestException
import app.api.callback.InsurerQuoteHolder
import app.api.callback.InsurerQuoteVehiclesRequestException
import app.api.callback.InsurerQuoteSelectHolder
import app.api.callback.InsuranceQuoteStartFailed
import app.api.callback.InsurerFormRequest
import app.api.callback.TransmissionStartFailedEvent
import app.api.callback.StringHolder
import app.api.callback.BpoInsuranceQuoteFailedEvent
import app.api.callback.PairHolderHc
import app.model.fields.FormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import loading.LoadingLottie
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import quoteflow.InsurerFormActivity
import quoteflow.QuoteResultDetail
import app.coroutine.FormNavHostController
import screens.InsurerQuotationBPO
import screens.InsurerQuotationResult
import screens.InsurerQuoteHybrid
import screens.InsurerQuoteProcessingDetailed
import screens.InsurerQuoteProcessingSectioned
import formui.ProgressBarForm
import screens.QuotationResultError
import screens.QuoteTimelineStatus
import theme.AppTheme
import theme.AppColors
import theme.ProgressBarColor
import zipcode.SearchZipCodeBottomSheet

/**
 * The opt-in is needed for the experimental Material bottom-sheet API used here:
 * ModalBottomSheetState, ModalBottomSheetValue and rememberModalBottomSheetState. Within one
 * instance, the order is onCreate, which restores any saved status and builds the UI, then
 * onStart, which fetches or polls the status. After that, the status replies and child-activity
 * results keep calling loadQuoteStatus, so the screen follows the server until a FINISHED status
 * closes it.
 */
@OptIn(ExperimentalMaterialApi::class)
class InsurerQuoteActivity : InsurerFormActivity() {

    lateinit var paymentOptionsInsuranceBottomSheet: PaymentOptionsInsuranceBottomSheet
    /**
     * Each of these fields holds the last request object posted for its call. The reply handlers
     * compare an event's target or request with the field using equals. A reply that does not
     * equal the stored request is ignored, so replies meant for other screens on the same bus are
     * not handled here. Posting a new request overwrites the field, so the handler then matches
     * the newer request.
     */
    var startQuotationRequest: InsurerFormRequest? = null
    /**
     * Replaced on every loadQuoteStatus call. Only the InsurerQuoteStatusEvent and
     * InsurerFormsRequestException handlers read it.
     */
    var quoteStatusRequest: TokenHolder? = null
    var postQuotationFormRequest: FormAnswers? = null
    /**
     * Set by deleteQuote. Its success reply removes the delete option from the popup and reloads
     * the status. Its failure reply clears deleteFlow.
     */
    var deleteQuoteRequest: EmailHolder? = null
    var quotationResultsRequest: StringPairEventA? = null
    /**
     * selectQuote fills exactly one of these two fields, according to the quote's transmission
     * type: HYBRID or NATIVE.
     */
    var selectHybridQuoteRequest: InsurerQuoteHolder? = null
    var selectNativeQuoteRequest: InsurerQuoteSelectHolder? = null
    var transmissionFormRequest: StringHolder? = null
    var postTransmissionFormRequest: InsurerFormRequest2? = null
    var hybridInfoRequest: InsuranceHybridRequest? = null
    var chatRequest: InsurerQuoteChatRequest? = null
    var chatEnabledRequest: KeyValuePair? = null
    var preCheckoutRequest: PlateHolder3? = null
    var quoteActionRequest: QuoteActionRequest? = null
    var quoteCancelRequest: QuoteCancelRequest? = null
    var processingRequest: InsurerProcessingRequest? = null
    /**
     * Its reply opens ProductBuyDialog with a request code chosen from the request's insurer
     * field.
     */
    var paymentMethodRequest: PaymentMethodRequest? = null
    var callBpoRequest: BpoQuoteEvent? = null
    var waitingBpoRequest: PairHolderHc? = null

    /**
     * Read by the toolbar on every composition. Each status branch of the content writes its own
     * title here, so the title follows the status.
     */
    val titleResId = mutableIntStateOf(R.string.insurer_quotation_navigation_title)
    /**
     * Written by the form host's field-change callback, keyed by the field key the form passes.
     */
    val fieldValues = mutableStateMapOf<String, String>()
    /**
     * True from deleteQuote until its success or failure reply arrives. While it is true, a
     * QUOTATION_LOADING status reply does not schedule the next poll.
     */
    val deleteFlow = mutableStateOf(false)
    /**
     * Set from the chat-enabled reply. A null reply counts as false. It is passed to the results
     * screen and to the detail activity's extras.
     */
    val enabledLiveChat = mutableStateOf(false)
    /**
     * Null until a results reply arrives. It then holds every quote of every returned quotation,
     * in server order.
     */
    val quotationResults = mutableStateOf<List<InsuranceQuote>?>(null)
    /**
     * Filled by PreCheckoutLoaded. It drives the checkout screen, the payment options sheet, and
     * the pre-checkout id and timeline sent to the payment screens.
     */
    val preCheckout = mutableStateOf<InsurerPreCheckout?>(null)
    /**
     * Its layout field picks the processing screen: "DETAILED" selects the detailed one, and any
     * other value, or null, selects the sectioned one.
     */
    val processing = mutableStateOf<InsurerProcessing?>(null)
    /**
     * Filled either by the hybrid-selection reply or by the hybrid-info reply for a
     * TRANSMISSION_HYBRID status.
     */
    val hybridInfo = mutableStateOf<InsuranceHybrid?>(null)
    /**
     * When it is null, or its fields are null, the waiting screen falls back to the fixed title
     * and text written in the WAITING_BPO branch.
     */
    val waitingBpoInfo = mutableStateOf<InsuranceHybrid?>(null)
    /**
     * True only while the last status reply was QUOTATION_LOADING. In that state onBackPressed
     * finishes the activity directly.
     */
    val isQuotationLoading = mutableStateOf(false)
    val showOptionsMenu = mutableStateOf(false)
    /**
     * The key that every content branch, the polling in onStart and onSaveInstanceState depend on.
     * It stays null until the first status reply, unless a saved value is restored in onCreate.
     */
    val quotationStatus = mutableStateOf<String?>(null)
    /**
     * Set only when onCreate restores a status that is not a form status. onStart consumes it once
     * so that the restored status is fetched again with the overlay.
     */
    private var reloadRestoredStatus = false

    /**
     * Kept as one instance so that the delete reply can remove this same object from the options
     * popup's list.
     */
    var deleteOption: BasicOption? = null
    /**
     * Read once from the launching intent and sent in every form-answers body. It stays null when
     * the extra is absent.
     */
    var vehicleModelValue: VehicleModelValue? = null
    /**
     * Both values are assigned only inside setContent, during the first composition. Code that
     * runs before then, such as onBackPressed, must not read them, because an uninitialized
     * lateinit property throws when read.
     */
    lateinit var modalBottomSheetState: ModalBottomSheetState
    lateinit var scope: CoroutineScope

    /**
     * Every screen launched through this launcher, whether the detail, web payment or purchase
     * dialog, comes back here.
     */
    val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The reload runs for any result code, including a cancelled one, and it comes before the
        // result is handed on. As a result, the status is always fetched again with the overlay
        // after a child screen returns.
        loadQuoteStatus(true)
        // The payment screens' results go on to their checkout step (TaggedDispatcher kind 21).
        TaggedDispatcher(this, 21).onActivityResult(it)
    }

    /** The pre-checkout of the payment screen that came back (its PRE_CHECKOUT_ID_EXTRA), for the checkout order. */
    var preCheckoutId: Int? = null

    /** The checkout requests TaggedDispatcher kind 21 posts for the payment results; only their replies are handled. */
    var directDebitRequest: InsurerCheckoutBodyHolder? = null
    /**
     * Matched by PaymentMethodCreated and CreatePaymentMethodFailed. Its id picks request code 214
     * or 216 for the purchase dialog.
     */
    var formAnswersRequest: InsurerFormAnswersEvent? = null
    /**
     * Its PaymentConfirmed reply reloads the status with the overlay. Its PaymentConfirmFailed
     * reply hides the overlay and reports the failure.
     */
    var checkoutRequest: InsurerCheckoutRequest? = null

    /**
     * Reads the intent and any saved status, builds the Compose tree, then creates the payment
     * options sheet. The sheet is created after setContent, so code that runs during the first
     * composition cannot rely on paymentOptionsInsuranceBottomSheet yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Evaluated once, before the saved status is restored further down. The status here is
        // therefore still null, which is not in the list, so the menu starts enabled. The top bar
        // evaluates it again on each composition, so it follows the status.
        showOptionsMenu.value = quotationStatus.value !in listOf(
            "QUOTATION_START",
            "FINISHED",
            "PAYMENT_PENDING",
            "PROCESSING"
        )

        // The vehicle is shared through this global state. The error screen's HeaderVehicle reads
        // it back.
        components.currentVehicle.value = vehicle

        // These locals are captured by the composition lambdas, so they keep their values across
        // recompositions of this instance. A recreated activity starts them at null again, so its
        // first screen is tracked again.
        var previousScreenName: String? = null
        var previousPageName: String? = null

        // From API 33 the typed getParcelableExtra overload is used, and older versions use the
        // untyped, deprecated one. Either way the result is null when the extra is missing or the
        // intent is null.
        vehicleModelValue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(
                "vehicleModelValue", VehicleModelValue::class.java
            )
        } else {
            @Suppress("DEPRECATION") intent?.getParcelableExtra("vehicleModelValue")
        }

        // The saved status comes back only after recreation. For the two form statuses the
        // activity backs out instead of resuming. For any other status the screen is shown at
        // once, and onStart then reloads the status so that its data is fetched again.
        savedInstanceState?.getString("quotationStatusSaved")?.let {
            when (it) {
                "QUOTATION_START", "TRANSMISSION" -> {
                    // The two form statuses are not resumed after recreation, because their form
                    // data is not saved in the bundle.
                    onBackPressedDispatcher.onBackPressed()
                    finishTransition()
                }

                else -> {
                    // showForm gates the form host and the fallback step progress bar. The
                    // CHECKOUT, TRANSMISSION, TRANSMISSION_HYBRID and WAITING_BPO status replies
                    // set it to false again before their data arrives.
                    showForm.value = true
                    quotationStatus.value = it
                    reloadRestoredStatus = true
                }
            }
        }

        // The option's key and label are fixed here. The empty third argument and the warning icon
        // are passed as shown.
        deleteOption = BasicOption(
            "DELETE",
            "Reiniciar cotação",
            "",
            imageRes = R.drawable.ic_notification_message_atention
        )

        // The lambda reads several state objects, including quotationStatus, titleResId,
        // preCheckout, processing and showForm. Any change to them recomposes the parts that read
        // them, which switches the screen without further calls.
        setContent {
            // Both values are remembered per composition and also stored on the activity, so that
            // onBackPressed and the sheet callbacks can hide or show the same sheet.
            scope = rememberCoroutineScope()
            // The sheet starts hidden. Because skipHalfExpanded is true, show() opens it fully
            // instead of stopping half way.
            modalBottomSheetState = rememberModalBottomSheetState(
                ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true
            )

            ScreenWithModalBottomSheet(
                modalBottomSheetState,
                AppTheme.colors.background,
                topBar = {
                    Column {
                        showOptionsMenu.value = quotationStatus.value !in listOf(
                            "QUOTATION_START",
                            "FINISHED",
                            "PAYMENT_PENDING",
                            "PROCESSING"
                        )
                        // The action label is "DOTS" while the options menu is enabled and "HELP"
                        // otherwise. Both labels open the same optionsPopup when tapped.
                        ToolBar(
                            stringResource(titleResId.intValue),
                            onBackClick = { onBackPressed() },
                            actionText = if (showOptionsMenu.value) "DOTS" else "HELP",
                            onActionClick = { optionsPopup().show() })

                        // Read once into a local so that the three comparisons below use the same
                        // value during this composition.
                        val currentStatus = quotationStatus.value

                        // Progress is shown only for the two form statuses and PROCESSING, and
                        // only while totalSteps is zero or more. For example, totalSteps set to -1
                        // hides both progress bars and skips the step tracking below.
                        if ((currentStatus == "QUOTATION_START" || currentStatus == "TRANSMISSION" || currentStatus == "PROCESSING")
                            && totalSteps.intValue >= 0
                        ) {
                            // A progress header defined by the current step takes precedence.
                            // Without one, the plain bar built from currentStep and totalSteps is
                            // drawn, but only while showForm is true.
                            val header = forms?.get(currentStep.intValue)?.progress
                            if (header != null) {
                                ProgressBarForm(Modifier.fillMaxWidth(), header)
                            } else if (showForm.value) {
                                ProgressBar(
                                    currentStep.intValue,
                                    totalSteps.intValue,
                                    ProgressBarColor
                                )
                            }

                            // A step without metrics or screenId is not tracked, and the last
                            // tracked name is left unchanged.
                            val newPageName = forms?.get(currentStep.intValue)?.metrics?.screenId

                            // Like the content screen below, this tracking is compared with the
                            // last name it logged (previousPageName), so a step is logged only
                            // when its screenId changes.
                            if (newPageName != null) {
                                // In this file this is the only place that assigns screenName.
                                // Every failure handler passes screenName to
                                // DialogUtils.handleFailure, so failures are reported under the
                                // last tracked form step.
                                screenName = AnalyticsTracker.screenName(
                                    AnalyticsTracker.track(newPageName, false),
                                    R.string.screen_insurance_quote,
                                    this@InsurerQuoteActivity
                                )
                                if (previousPageName != screenName) {
                                    AnalyticsTracker.getInstance(this@InsurerQuoteActivity).trackScreen(
                                        this@InsurerQuoteActivity,
                                        screenName,
                                        analyticsParams
                                    )
                                    previousPageName = screenName
                                }
                            }
                        }
                    }
                },
                sheetContent = {
                    SearchZipCodeBottomSheet(
                        scope,
                        modalBottomSheetState,
                        "",
                        { scope.launch { modalBottomSheetState.hide() } },
                        zipCode,
                        { scope.launch { modalBottomSheetState.hide() } }
                    )
                }
            ) { paddingValues ->
                val screenScreen: String? = when (quotationStatus.value) {
                    "TRANSMISSION", "QUOTATION_START" -> {
                        // TRANSMISSION gets the hiring title and QUOTATION_START gets the
                        // quotation title. No other status reaches this branch.
                        titleResId.intValue = if (quotationStatus.value != "QUOTATION_START") {
                            R.string.insurer_quotation_hiring_navigation_title
                        } else {
                            R.string.insurer_quotation_navigation_title
                        }

                        if (showForm.value) {
                            // The form host gets the loaded forms and current FormState, plus
                            // callbacks into this activity's answer, navigation and option
                            // handlers. Its submit callback calls postForm, and the last callback
                            // opens the zip-code bottom sheet.
                            FormNavHostController(
                                Modifier.padding(paddingValues),
                                forms,
                                formState.value,
                                { question, answer -> onFormAnswer(question, answer) },
                                selectedScreen.value,
                                { screen, index -> onFormNavigate(screen, index) },
                                { question, answer, next -> onFormOptionSelected(question, answer, next) },
                                checkboxValues,
                                { key, value -> fieldValues[key] = value },
                                formAlert,
                                showFormAlert,
                                { postForm() },
                                formAlertAction,
                                { scope.launch { modalBottomSheetState.show() } }
                            )
                        }

                        // No content screen name is returned for form statuses, because their
                        // steps are tracked by screenId in the top bar instead.
                        null
                    }

                    "CHECKOUT" -> {
                        // Each branch that is not a form status clears currentForm as it composes.
                        currentForm = null
                        titleResId.intValue = R.string.insurer_quotation_navigation_title

                        // The screen name is produced only once the pre-checkout has loaded. The
                        // checkout screen is therefore tracked when its data is present, not on
                        // the bare status.
                        val checkoutScreen = if (preCheckout.value != null) {
                            AnalyticsTracker.screenName(
                                "checkout",
                                R.string.screen_insurance_quote,
                                this@InsurerQuoteActivity
                            )
                        } else {
                            null
                        }

                        Column(Modifier.padding(top = paddingValues.calculateTopPadding())) {
                            // While a payment is in progress, set by startPayment and cleared when
                            // the options sheet is dismissed, the payment timeline replaces the
                            // checkout progress.
                            val progress = if (isPaymentFlow.value) {
                                preCheckout.value?.paymentTimeline
                            } else {
                                preCheckout.value?.progress
                            }
                            if (progress != null) {
                                ProgressBarForm(Modifier.fillMaxWidth(), progress)
                            }

                            val checkout = preCheckout.value
                            if (checkout != null) {
                                // The continue button passes null, so startPayment falls back to
                                // the pre-checkout's own webPaymentInfo.
                                QuoteResultDetail(
                                    Modifier,
                                    checkout.quote,
                                    checkout,
                                    onContinueClick = { startPayment(null) }
                                )
                            }
                        }

                        checkoutScreen
                    }

                    "WAITING_BPO" -> {
                        currentForm = null
                        titleResId.intValue = R.string.insurer_quotation_navigation_title

                        // Each field falls back on its own. For example, a loaded info with a
                        // title but a null text shows the server's title above the fixed subtitle.
                        val title = waitingBpoInfo.value?.title
                            ?: "Falta pouco para conferir suas cotações!"
                        val subTitle = waitingBpoInfo.value?.text
                            ?: "Precisamos de algumas informações para lhe oferecer os melhores preços."
                        val icon = waitingBpoInfo.value?.icon

                        val sheet = QuoteSheet(
                            icon,
                            title,
                            subTitle = subTitle,
                            callToAction = "Ok, entendi",
                        )

                        InsurerQuotationBPO(
                            Modifier.padding(paddingValues),
                            sheet,
                            { finish() },
                            vehicle
                        )

                        // This name is the branch's value and is tracked by the check after the
                        // when.
                        AnalyticsTracker.screenName(
                            "waiting_bpo",
                            R.string.screen_insurance_quote,
                            this@InsurerQuoteActivity
                        )
                    }

                    "QUOTATION_READY" -> {
                        currentForm = null
                        titleResId.intValue = R.string.insurer_quotation_offers_title

                        // Quote actions go through onQuoteAction with the tapped quote. The delete
                        // callback calls deleteQuote, and the last callback requests BPO via
                        // onQuoteAction("call_bpo").
                        InsurerQuotationResult(
                            Modifier.padding(paddingValues),
                            quotationResults.value,
                            { action, quote -> onQuoteAction(action, quote) },
                            enabledLiveChat.value,
                            showOptionsMenu.value,
                            { deleteQuote() },
                            { onQuoteAction("call_bpo") }
                        )

                        // The results screen name is built with R.string.screen_insurance, while
                        // the other branches use R.string.screen_insurance_quote.
                        AnalyticsTracker.screenName(
                            "quotation-results",
                            R.string.screen_insurance,
                            this@InsurerQuoteActivity
                        )
                    }

                    "TRANSMISSION_HYBRID" -> {
                        val hybridScreen = AnalyticsTracker.screenName(
                            "quotation_hybrid",
                            R.string.screen_insurance_quote,
                            this@InsurerQuoteActivity
                        )
                        currentForm = null
                        titleResId.intValue = R.string.insurer_quotation_hiring_navigation_title
                        // The hybrid selection and hybrid-info replies do not hide the overlay
                        // themselves. This branch hides it once the hybrid screen is composed.
                        hideLoading()

                        InsurerQuoteHybrid(
                            Modifier.padding(paddingValues),
                            hybridInfo.value,
                            { onQuoteAction("call_bpo") },
                            {
                                finish()
                                finishTransition()
                            })

                        hybridScreen
                    }

                    "ERROR" -> {
                        currentForm = null
                        titleResId.intValue = R.string.insurer_quotation_navigation_title

                        val errorScreen = AnalyticsTracker.screenName(
                            "no-result",
                            R.string.screen_insurance_quote,
                            this@InsurerQuoteActivity
                        )

                        // The analytics event carries a fixed error_detail and the journey
                        // version, which becomes an empty string when the version is null.
                        val bundle = Bundle()
                        bundle.putString("error_detail", "erro na api")
                        bundle.putString("journey_version", journeyVersion ?: "")
                        AnalyticsTracker.getInstance(this@InsurerQuoteActivity)
                            .logEvent(bundle, "quote_finalization_error")

                        Column(Modifier.padding(paddingValues)) {
                            HeaderVehicle(
                                Modifier,
                                components.currentVehicle.value,
                                showChangeButton = false,
                                showVehicleIcon = true
                            )
                            Spacer(
                                Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                    .padding(start = 20.dp, end = 20.dp)
                                    .background(AppColors.Divider)
                            )
                            // The first callback retries by reloading the status with the overlay.
                            // The second requests BPO the same way the other screens do.
                            QuotationResultError(
                                { loadQuoteStatus(true) },
                                { onQuoteAction("call_bpo") }
                            )
                        }

                        errorScreen
                    }

                    "FINISHED" -> {
                        // No screen is drawn for FINISHED, because the status handler finishes the
                        // activity on that status.
                        currentForm = null
                        titleResId.intValue = R.string.insurer_company_list_navigation_title

                        null
                    }

                    "QUOTATION_LOADING" -> {
                        val loadingScreen = AnalyticsTracker.screenName(
                            "quotation_loading",
                            R.string.screen_insurance_quote,
                            this@InsurerQuoteActivity
                        )
                        currentForm = null
                        titleResId.intValue = R.string.insurer_quotation_navigation_title
                        // Polling calls loadQuoteStatus(false), and the status handler does not
                        // hide the overlay for QUOTATION_LOADING. This branch clears any overlay
                        // left from the request that led here.
                        hideLoading()

                        LoadingLottie(
                            Modifier
                                .background(AppTheme.colors.background)
                                .padding(paddingValues),
                            "INSURER",
                            "Estamos calculando as melhores cotações para você!"
                        )

                        loadingScreen
                    }

                    "PROCESSING" -> {
                        currentForm = null
                        titleResId.intValue = R.string.insurer_quotation_hiring_navigation_title

                        val processingScreen = AnalyticsTracker.screenName(
                            "processing",
                            R.string.screen_insurance_quote,
                            this@InsurerQuoteActivity
                        )

                        // Only the exact value "DETAILED" selects the detailed layout. Any other
                        // layout, a null processing value included, falls to the sectioned screen,
                        // which also gets a close action.
                        if (processing.value?.layout == "DETAILED") {
                            InsurerQuoteProcessingDetailed(
                                processing.value,
                                { onQuoteAction("call_bpo") })
                        } else {
                            InsurerQuoteProcessingSectioned(
                                processing.value,
                                { onQuoteAction("call_bpo") },
                                {
                                    finish()
                                    finishTransition()
                                }
                            )
                        }

                        processingScreen
                    }

                    "PAYMENT_PENDING" -> {
                        currentForm = null
                        titleResId.intValue = R.string.insurer_quotation_navigation_title

                        val pendingScreen = AnalyticsTracker.screenName(
                            "payment_pending",
                            R.string.screen_insurance_quote,
                            this@InsurerQuoteActivity
                        )

                        val sheet = QuoteSheet(
                            title = "Pronto, seu pedido foi feito!",
                            subTitle = "Você vai receber uma mensagem assim que o pagamento for aprovado.",
                            callToAction = "VOLTAR PARA O INÍCIO"
                        )

                        Column(Modifier.padding(paddingValues)) {
                            Spacer(Modifier.height(20.dp))

                            // Four timeline steps are built from string resources. Only the first
                            // is marked done, and index 0 is passed as the current step.
                            QuoteTimelineStatus(
                                listOf(
                                    InsurerTimeline(stringResource(R.string.insurer_timeline_1), true),
                                    InsurerTimeline(stringResource(R.string.insurer_timeline_2), false),
                                    InsurerTimeline(stringResource(R.string.insurer_timeline_3), false),
                                    InsurerTimeline(stringResource(R.string.insurer_timeline_4), false),
                                ),
                                0
                            )

                            InsurerQuotationBPO(
                                Modifier,
                                sheet,
                                {
                                    finish()
                                    finishTransition()
                                },
                                vehicle
                            )
                        }

                        pendingScreen
                    }

                    else -> null
                }

                // A name is tracked only when it differs from the last one tracked by the content.
                // For example, recomposing QUOTATION_READY twice logs one screen view, but moving
                // to ERROR and back logs each change.
                if (screenScreen != null && previousScreenName != screenScreen) {
                    AnalyticsTracker.getInstance(this@InsurerQuoteActivity).trackScreen(
                        this@InsurerQuoteActivity, screenScreen, analyticsParams
                    )
                    previousScreenName = screenScreen
                }

                // The loading view is composed after the status branch, on every status, and
                // follows loadingState.
                LoadingViewCompose(loadingState)
            }
        }

        // Dismissing the sheet clears isPaymentFlow, so the checkout header returns from the
        // payment timeline to the plain progress.
        paymentOptionsInsuranceBottomSheet = PaymentOptionsInsuranceBottomSheet(this)
        paymentOptionsInsuranceBottomSheet.setDismissEventListener { isPaymentFlow.value = false }
        // A tap on an option reads this screen back from the listener (CallbackRouter kind 21).
        paymentOptionsInsuranceBottomSheet.listener = TypedDelegate(this, 21)
    }

    override fun onStart() {
        super.onStart()

        // On first start, or after recreation restored only the status, it is fetched with the
        // overlay. When returning while the server is still quoting, polling resumes after 2500 ms
        // without the overlay. Any other known status is left as is, because the launcher callback
        // already reloads after child activities.
        if (quotationStatus.value == null || reloadRestoredStatus) {
            // Cleared before loading, so later starts of this instance follow the rules below
            // instead of fetching again.
            reloadRestoredStatus = false
            loadQuoteStatus(true)
            return
        }
        if (quotationStatus.value == "QUOTATION_LOADING") {
            // Polling is not scheduled here when the status is any other value. Child activities
            // started through the launcher already reload when they return.
            DelayedTasks.postDelayed(this, { loadQuoteStatus(false) }, 2500L, false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null status is stored as a null string, and onCreate then restores nothing.
        outState.putString("quotationStatusSaved", quotationStatus.value)
        super.onSaveInstanceState(outState)
    }

    /**
     * Back is consumed by the first layer open, in this order: the payment sheet, then the
     * zip-code sheet, then the quoting wait. Only when none of them applies does the parent's
     * handling run.
     */
    override fun onBackPressed() {
        if (paymentOptionsInsuranceBottomSheet.showing) {
            // When the payment sheet is on a nested page, back shows its option list again from
            // the sheet's own options and activity. Otherwise back dismisses the sheet.
            if (paymentOptionsInsuranceBottomSheet.canBack) {
                paymentOptionsInsuranceBottomSheet.showOptions(
                    paymentOptionsInsuranceBottomSheet.options,
                    paymentOptionsInsuranceBottomSheet.activity
                )
                return
            }
            paymentOptionsInsuranceBottomSheet.dismiss(true)
            return
        }
        // The zip-code sheet is hidden on the remembered scope, because hide() suspends.
        if (modalBottomSheetState.isVisible) {
            scope.launch { modalBottomSheetState.hide() }
            return
        }
        if (isQuotationLoading.value) {
            finish()
            finishTransition()
            return
        }
        super.onBackPressed()
    }

    /**
     * Clears any form alert before posting the delete for the vehicle plate. deleteFlow stops the
     * polling loop while the delete runs.
     */
    override fun deleteQuote() {
        showFormAlert.value = false
        formAlert.value = null
        deleteFlow.value = true
        showLoading()
        deleteQuoteRequest = EmailHolder(vehicle?.registrationPlate)
        EventBus.getDefault().post(deleteQuoteRequest)
    }

    /**
     * A null quote does nothing: no request is posted and no analytics event is logged.
     */
    override fun selectQuote(quote: InsuranceQuote?, insurerName: String?) {
        if (quote != null) {
            showLoading()
            val body = InsurerQuoteSelectBody(quote.id, vehicle?.registrationPlate)
            // Only HYBRID and NATIVE post a request. Any other transmission type hides the overlay
            // again, but the analytics event below is still logged.
            val transmissionType = quote.transmissionType
            if (transmissionType == "HYBRID") {
                selectHybridQuoteRequest = InsurerQuoteHolder(body)
                EventBus.getDefault().post(selectHybridQuoteRequest)
            } else if (transmissionType == "NATIVE") {
                selectNativeQuoteRequest = InsurerQuoteSelectHolder(body)
                EventBus.getDefault().post(selectNativeQuoteRequest)
            } else {
                hideLoading()
            }
            val bundle = Bundle()
            bundle.putString("journey_version", journeyVersion ?: "")
            // The event name is "confirm_sheet_" followed by the insurer name as formatted by
            // AnalyticsTracker.track.
            val eventName = "confirm_sheet_${AnalyticsTracker.track(insurerName, true)}"
            AnalyticsTracker.getInstance(this).logEvent(bundle, eventName)
        }
    }

    /**
     * Sends the current FormState's data together with the plate and vehicleModelValue. The
     * request type depends on the status at the moment of the call. Only QUOTATION_START and
     * TRANSMISSION post anything.
     */
    override fun postForm() {
        showLoading()
        val body = InsurerFormAnswersBody(
            vehicle?.registrationPlate,
            vehicleModelValue,
            formState.value.toData()
        )
        Log.i("FORM>>", "postForm: $body")
        val value = quotationStatus.value
        if (value == "QUOTATION_START") {
            // The quotation form is posted with the experiment id read from remote config. Its
            // ReceiptSuccess reply reloads the status without a new overlay.
            postQuotationFormRequest = FormAnswers(
                body,
                RemoteConfigUtils.getString("insurance_experiment_id")
            )
            EventBus.getDefault().post(postQuotationFormRequest)
            return
        }
        if (value == "TRANSMISSION") {
            // Its TransmissionSubmittedEvent reply reloads the status. Its InsurerQuoteError reply
            // hides the overlay and reports the failure.
            postTransmissionFormRequest = InsurerFormRequest2(body)
            EventBus.getDefault().post(postTransmissionFormRequest)
        }
    }

    /**
     * Dispatches a quote action by name. Only "submit", "call_bpo", "checkout" and "seeMore" are
     * handled, and any other action only builds the analytics bundle.
     */
    fun onQuoteAction(
        action: String,
        quote: InsuranceQuote? = null,
        checkout: InsurerPreCheckout? = null,
        sheet: QuoteSheet? = null,
        callToAction: FormCallToAction? = null,
        ignoreRequestCode: Boolean = false
    ) {
        val bundle = Bundle()
        bundle.putString("journey_version", journeyVersion ?: "")
        when (action) {
            "submit" -> {
                val insurerName = quote?.insuranceCompany?.name
                // When a sheet is given, "submit" only fills and shows the confirm sheet and
                // returns without selecting. Otherwise the quote is selected at once and the quote
                // sheet is hidden.
                if (sheet != null) {
                    quoteConfirmSheet().setData(sheet, quote, null, insurerName, false)
                    return
                }
                selectQuote(quote, insurerName)
                showQuoteSheet.value = false
            }

            "call_bpo" -> {
                // The BPO request carries the plate and the experiment id. Its InsuranceSaved
                // reply switches the screen to WAITING_BPO without another status fetch.
                val experimentId = RemoteConfigUtils.getString("insurance_experiment_id")
                showLoading()
                callBpoRequest = BpoQuoteEvent(vehicle?.registrationPlate, experimentId)
                EventBus.getDefault().post(callBpoRequest)
                AnalyticsTracker.getInstance(this).logEvent(bundle, "request_bpo_button")
            }

            "checkout" -> startPayment(checkout?.webPaymentInfo)

            "seeMore" -> {
                // Opens the detail screen with the quote, sheet, checkout, call to action and chat
                // flag.
                val intent = Intent(this, InsurerQuoteResultDetailActivity::class.java)
                intent.putExtra("quote", quote)
                intent.putExtra("sheet", sheet)
                intent.putExtra("checkout", checkout)
                intent.putExtra("callToAction", callToAction)
                intent.putExtra("enabledLiveChat", enabledLiveChat.value)
                // With a sheet the request code is 200. With only a call to action it is 202. With
                // neither, or when ignoreRequestCode is set, no REQUEST_CODE extra is sent.
                if (!ignoreRequestCode) {
                    if (sheet != null) {
                        intent.putExtra("REQUEST_CODE", 200)
                    } else if (callToAction != null) {
                        intent.putExtra("REQUEST_CODE", 202)
                    }
                }
                // Launched through the launcher, so the status reloads when the detail screen
                // returns.
                activityResultLauncher.launch(intent)
                startTransition()
            }
        }
    }

    /**
     * Starts payment from the loaded pre-checkout. The options sheet is shown when the
     * pre-checkout has payment options, and the web payment screen is launched when web payment
     * info is available. When both are present, both happen in this order.
     */
    fun startPayment(info: WebPaymentInfo?) {
        isPaymentFlow.value = true
        val paymentOptions = preCheckout.value?.paymentOptions
        if (paymentOptions != null) {
            paymentOptionsInsuranceBottomSheet.showOptions(paymentOptions, this)
            val optionsScreen = AnalyticsTracker.screenName(
                "checkout/payment_options",
                R.string.screen_insurance_quote,
                this
            )
            AnalyticsTracker.getInstance(this).trackScreen(this, optionsScreen, analyticsParams)
        }

        // The argument takes precedence over the pre-checkout's own web payment info. When both
        // are null, no web screen opens.
        val webPaymentInfo = info ?: preCheckout.value?.webPaymentInfo
        if (webPaymentInfo != null) {
            val paymentLink = webPaymentInfo.paymentLink
            // The callback URL is joined with "&" when the link already has a query and with "?"
            // otherwise. For example, "pay/abc?x=1" with callback "cb" gives
            // "pay/abc?x=1&callback_url=cb", while "pay/abc" gives "pay/abc?callback_url=cb".
            val separator = if (paymentLink != null && paymentLink.contains("?")) "&" else "?"
            val url = "${webPaymentInfo.paymentLink}${separator}callback_url=${webPaymentInfo.callbackUrl}"
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("title", getString(R.string.payment_add_credit_navigation_title))
            intent.putExtra("url", url)
            intent.putExtra("webPaymentInfo", webPaymentInfo)
            // The callback URL is also passed on its own, and the pre-checkout id and payment
            // timeline go with it. The launcher's dispatcher reads the result together with these
            // extras.
            intent.putExtra("COMPARE_CALLBACK", webPaymentInfo.callbackUrl)
            intent.putExtra("PRE_CHECKOUT_ID_EXTRA", preCheckout.value?.id)
            intent.putExtra("PRE_CHECKOUT_PROGRESS_EXTRA", preCheckout.value?.paymentTimeline)
            // The three card payment types get request code 213. Every other payment type gets -1.
            val requestCode = when (webPaymentInfo.paymentType) {
                "CREDIT_CARD", "ZURICH_CREDIT_CARD", "TOKIO_CREDIT_CARD" -> 213
                else -> -1
            }
            intent.putExtra("REQUEST_CODE", requestCode)
            activityResultLauncher.launch(intent)
            startTransition()
        }
    }

    /**
     * Posts the chat-enabled request and the status request back to back for the same plate. With
     * withLoading false, any overlay already shown stays until a reply hides it.
     */
    fun loadQuoteStatus(withLoading: Boolean) {
        if (withLoading) {
            showLoading()
        }
        // The chat experiment id comes from a different remote-config key from the quote
        // experiment id.
        chatEnabledRequest = KeyValuePair(
            vehicle?.registrationPlate,
            RemoteConfigUtils.getString("insurance_chat_experiment_id")
        )
        EventBus.getDefault().post(chatEnabledRequest)
        quoteStatusRequest = TokenHolder(vehicle?.registrationPlate)
        EventBus.getDefault().post(quoteStatusRequest)
    }

    /**
     * Opens the purchase dialog through the launcher, so its result reloads the status and is then
     * dispatched. A null checkout sends null bank extras, and the account digit is sent as a
     * string.
     */
    fun openProductBuy(
        method: PaymentMethod?,
        paymentType: String,
        checkout: DirectDebitCheckout?,
        requestCode: Int
    ) {
        val intent = Intent(this, ProductBuyDialog::class.java)
        intent.putExtra("paymentMethod", method)
        intent.putExtra("paymentType", paymentType)
        intent.putExtra("bankCode", checkout?.bankCode)
        intent.putExtra("agency", checkout?.agency)
        intent.putExtra("accountNumber", checkout?.accountNumber)
        intent.putExtra("accountDigit", checkout?.accountDigit?.toString())
        intent.putExtra("PRE_CHECKOUT_ID_EXTRA", preCheckout.value?.id)
        intent.putExtra("REQUEST_CODE", requestCode)
        activityResultLauncher.launch(intent)
    }

    @Subscribe
    fun onEvent(event: InsurerQuoteStatusEvent) {
        // Each accepted status reply resets the FormState. A form status therefore always starts
        // from empty answers, and the new form is fetched below.
        if (event.target == quoteStatusRequest) {
            val quoteStatus = event.status
            Log.i("FORM>>", "STATUS: ${quoteStatus?.status} - deleteFlow:${deleteFlow.value}")

            formState.value = FormState()
            quotationStatus.value = quoteStatus?.status
            // Derived from the status just stored. It stays false for every other status, null
            // included.
            isQuotationLoading.value = quotationStatus.value == "QUOTATION_LOADING"
            val experimentId = RemoteConfigUtils.getString("insurance_experiment_id")

            when (quotationStatus.value) {
                "QUOTATION_START" -> {
                    // The form fetch always shows the overlay, even when the status was polled
                    // without one. The overlay stays until the form reply or its failure.
                    showLoading()
                    val body = InsurerFormAnswersBody(
                        vehicle?.registrationPlate,
                        vehicleModelValue
                    )
                    startQuotationRequest = InsurerFormRequest(body, experimentId)
                    EventBus.getDefault().post(startQuotationRequest)
                }

                "CHECKOUT" -> {
                    // Clearing showForm hides any form left from an earlier status while the new
                    // data loads.
                    showForm.value = false
                    preCheckoutRequest = PlateHolder3(vehicle?.registrationPlate)
                    EventBus.getDefault().post(preCheckoutRequest)
                }

                "TRANSMISSION" -> {
                    showForm.value = false
                    transmissionFormRequest = StringHolder(vehicle?.registrationPlate)
                    EventBus.getDefault().post(transmissionFormRequest)
                }

                "TRANSMISSION_HYBRID" -> {
                    showForm.value = false
                    hybridInfoRequest = InsuranceHybridRequest(vehicle?.registrationPlate)
                    EventBus.getDefault().post(hybridInfoRequest)
                }

                "WAITING_BPO" -> {
                    showForm.value = false
                    waitingBpoRequest = PairHolderHc(vehicle?.registrationPlate, experimentId)
                    EventBus.getDefault().post(waitingBpoRequest)
                }

                "PROCESSING" -> {
                    // PROCESSING does not reset showForm. The top bar may still draw the step
                    // progress bar from the previous form steps while processing is shown.
                    processingRequest = InsurerProcessingRequest(vehicle?.registrationPlate)
                    EventBus.getDefault().post(processingRequest)
                }

                "QUOTATION_READY" -> {
                    // The results request uses the plate and experiment id. Its reply fills
                    // quotationResults as a flat list.
                    quotationResultsRequest =
                        StringPairEventA(vehicle?.registrationPlate, experimentId)
                    EventBus.getDefault().post(quotationResultsRequest)
                }

                "QUOTATION_LOADING" -> {
                    // Polling loop: a QUOTATION_LOADING reply waits 2500 ms, calls
                    // loadQuoteStatus(false), and repeats until another status comes back. While a
                    // delete is running, the loop stops, and the delete reply restarts it by
                    // reloading.
                    if (!deleteFlow.value) {
                        DelayedTasks.postDelayed(this, { loadQuoteStatus(false) }, 2500L, false)
                    }
                }

                "FINISHED" -> {
                    // FINISHED closes the screen with the exit transition.
                    hideLoading()
                    finish()
                    finishTransition()
                }

                "PAYMENT_PENDING" -> {
                    // These two statuses need no further data. The overlay is hidden and their
                    // screens come from the composition alone.
                    hideLoading()
                }

                "ERROR" -> {
                    hideLoading()
                }
            }
        }
    }

    @Subscribe
    fun onEvent(event: InsurerFormsRequestException) {
        // Like the failure handlers below, this one hides the overlay and passes the event to
        // DialogUtils.handleFailure with the last tracked screenName.
        if (event.request == quoteStatusRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: MutableListSuccess) {
        // The fetched quotation form's items go to onFormLoaded.
        if (event.target == startQuotationRequest) {
            onFormLoaded(event.items)
        }
    }

    @Subscribe
    fun onEvent(event: InsuranceQuoteStartFailed) {
        if (event.request == startQuotationRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: ReceiptSuccess) {
        // The overlay from postForm is left on. The reload decides the next screen, and its
        // follow-up reply hides the overlay.
        if (event.target == postQuotationFormRequest) {
            loadQuoteStatus(false)
        }
    }

    @Subscribe
    fun onEvent(event: FormRequestException) {
        if (event.request == postQuotationFormRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: InsuranceQuoteDeletedEvent) {
        // After a successful delete, the delete option is taken out of the popup and the list is
        // refreshed. The status is then reloaded without a new overlay.
        if (event.target == deleteQuoteRequest) {
            deleteFlow.value = false
            val popup = optionsPopup()
            val option = deleteOption
            popup.options.remove(option)
            popup.adapter.notifyDataSetChanged()
            loadQuoteStatus(false)
        }
    }

    @Subscribe
    fun onEvent(event: InsurerQuotesRequestException) {
        if (event.request == deleteQuoteRequest) {
            deleteFlow.value = false
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: HistoryListEvent) {
        // The quotations are flattened into one list of quotes. For example, two quotations with
        // two quotes and one quote give three quotes, and a quotation with null quotes adds none.
        // A null history sets the results to null.
        if (event.target == quotationResultsRequest) {
            hideLoading()
            // The server groups the offers (GET insurance/quote: a list of quotations); the screen lists their quotes.
            @Suppress("UNCHECKED_CAST")
            quotationResults.value = (event.history as List<InsuranceQuotation>?)?.flatMap { it.quotes.orEmpty() }
        }
    }

    @Subscribe
    fun onEvent(event: InsuranceQuotesFailedEvent) {
        if (event.request == quotationResultsRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: HybridQuoteSelectedEvent) {
        // The status is switched locally without a new status fetch, and the reply's hybrid data
        // fills the screen. The TRANSMISSION_HYBRID branch hides the overlay.
        if (event.target == selectHybridQuoteRequest) {
            quotationStatus.value = "TRANSMISSION_HYBRID"
            hybridInfo.value = event.insuranceHybrid
        }
    }

    @Subscribe
    fun onEvent(event: InsurerQuoteRequestException) {
        if (event.request == selectHybridQuoteRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: VehicleItemsEvent) {
        // A native selection goes straight into the transmission form, which is built from the
        // reply's vehicles without another status fetch.
        if (event.target == selectNativeQuoteRequest) {
            quotationStatus.value = "TRANSMISSION"
            onFormLoaded(event.vehicles)
        }
    }

    @Subscribe
    fun onEvent(event: InsurerQuoteVehiclesRequestException) {
        if (event.request == selectNativeQuoteRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: PlateListEvent) {
        // The transmission form fetched for a TRANSMISSION status is loaded into the form host.
        if (event.target == transmissionFormRequest) {
            onFormLoaded(event.plates)
        }
    }

    @Subscribe
    fun onEvent(event: TransmissionStartFailedEvent) {
        if (event.request == transmissionFormRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: TransmissionSubmittedEvent) {
        if (event.target == postTransmissionFormRequest) {
            loadQuoteStatus(false)
        }
    }

    @Subscribe
    fun onEvent(event: InsurerQuoteError) {
        if (event.request == postTransmissionFormRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: InsuranceHybridLoaded) {
        if (event.target == hybridInfoRequest) {
            // The overlay is not hidden here. The TRANSMISSION_HYBRID branch hides it when it
            // composes.
            hybridInfo.value = event.insuranceHybrid
        }
    }

    @Subscribe
    fun onEvent(event: InsuranceHybridFailed) {
        if (event.request == hybridInfoRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: PreCheckoutLoaded) {
        if (event.target == preCheckoutRequest) {
            hideLoading()
            // Setting the pre-checkout lets the checkout branch draw its progress and detail and
            // track its screen.
            preCheckout.value = event.preCheckout
        }
    }

    @Subscribe
    fun onEvent(event: PreCheckoutFailed) {
        if (event.request == preCheckoutRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: QuoteActionEvent) {
        // Both quote-action and cancel replies just reload the status without a new overlay.
        if (event.request == quoteActionRequest) {
            loadQuoteStatus(false)
        }
    }

    @Subscribe
    fun onEvent(event: QuoteActionErrorEvent) {
        if (event.request == quoteActionRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: QuoteCancelEvent) {
        if (event.request == quoteCancelRequest) {
            loadQuoteStatus(false)
        }
    }

    @Subscribe
    fun onEvent(event: QuoteCancelErrorEvent) {
        if (event.request == quoteCancelRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: PaymentMethodEvent) {
        val request = event.target
        if (request == paymentMethodRequest) {
            hideLoading()
            // The request is cast back to read its insurer field. The one value tested gives 214,
            // and any other value, or a null request, gives 216.
            val requestCode = if ((request as PaymentMethodRequest?)?.insurer == "zurich") {
                214
            } else {
                216
            }
            openProductBuy(event.paymentMethod, "INSURANCE_CREDIT_CARD", null, requestCode)
        }
    }

    @Subscribe
    fun onEvent(event: LoadFailure) {
        if (event.request == paymentMethodRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: InsurerProcessingLoaded) {
        if (event.target == processingRequest) {
            // Stored before the overlay is hidden. The processing branch picks its layout from
            // this value.
            processing.value = event.processing
            hideLoading()
        }
    }

    @Subscribe
    fun onEvent(event: InsurerProcessingFailed) {
        if (event.request == processingRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: InsuranceSaved) {
        // The status is switched to WAITING_BPO locally, and waitingBpoInfo is not fetched. Unless
        // an earlier BPO reply filled it, the waiting screen shows its fixed title and text.
        if (event.target == callBpoRequest) {
            hideLoading()
            showForm.value = false
            formState.value = FormState()
            quotationStatus.value = "WAITING_BPO"
        }
    }

    @Subscribe
    fun onEvent(event: InsuranceSaveFailed) {
        if (event.request == callBpoRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: BpoQuoteLoadedEvent) {
        // Also sets WAITING_BPO, so the status and the info arrive together in one change.
        if (event.target == waitingBpoRequest) {
            hideLoading()
            quotationStatus.value = "WAITING_BPO"
            waitingBpoInfo.value = event.insuranceHybrid
        }
    }

    @Subscribe
    fun onEvent(event: BpoInsuranceQuoteFailedEvent) {
        if (event.request == waitingBpoRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: InsuranceChatRequestedResultEvent) {
        // The chat screen is started with startActivity, not the launcher. Its return does not
        // trigger the launcher's reload, and onStart's rules apply instead.
        if (event.target == chatRequest) {
            hideLoading()
            val intent = Intent(this, InsurerQuoteChatRequestedActivity::class.java)
            intent.putExtra("chatRequested", event.chatRequest)
            startActivity(intent)
            startTransition()
        }
    }

    @Subscribe
    fun onEvent(event: InsurerQuoteChatRequestException) {
        if (event.request == chatRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: InsuranceChatEnabledResultEvent) {
        if (event.target == chatEnabledRequest) {
            hideLoading()
            // Only an explicit true enables chat. A null chatEnabled or enabled value leaves chat
            // off.
            enabledLiveChat.value = event.chatEnabled?.enabled == true
        }
    }

    @Subscribe
    fun onEvent(event: InsurerQuoteChatEnabledException) {
        if (event.request == chatEnabledRequest) {
            // This reply also hides the overlay, whether or not the status reply posted alongside
            // it has arrived.
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    /** The direct-debit order was placed: the status moves on. */
    @Subscribe
    fun onEvent(event: ProposalSubmitted) {
        if (event.target == directDebitRequest) loadQuoteStatus(true)
    }

    @Subscribe
    fun onEvent(event: ProposalSubmitFailed) {
        if (event.request == directDebitRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    /** The checkout order was paid: the status moves on. */
    @Subscribe
    fun onEvent(event: PaymentConfirmed) {
        if (event.target == checkoutRequest) loadQuoteStatus(true)
    }

    @Subscribe
    fun onEvent(event: PaymentConfirmFailed) {
        if (event.request == checkoutRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    /**
     * The card of a Zurich or Tokio web payment was created: it goes to the purchase dialog as a
     * created payment method does (214 for Zurich, 216 for the others), whose result places the order.
     */
    @Subscribe
    fun onEvent(event: PaymentMethodCreated) {
        // Copied to a local so the null check holds for the id read below. While no request is
        // stored, no created payment method is handled.
        val request = formAnswersRequest
        if (request != null && event.target == request) {
            hideLoading()
            openProductBuy(event.paymentMethod, "INSURANCE_CREDIT_CARD", null, if (request.id == "zurich") 214 else 216)
        }
    }

    @Subscribe
    fun onEvent(event: CreatePaymentMethodFailed) {
        if (event.request == formAnswersRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    /** Shows or hides the loading overlay (the merged hide-loader task passes false). */
    fun setLoading(loading: Boolean) = if (loading) showLoading() else hideLoading()

    /** For the merged content dispatchers' bridges (ui's app/compose/DispatcherBridges.kt). */
    companion object {
        /** The request code the insurer dashboard starts the quote with. */
        const val REQUEST_CODE: Int = br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerDashboardActivity.REQUEST_CODE_INSURER_QUOTE
    }
}
