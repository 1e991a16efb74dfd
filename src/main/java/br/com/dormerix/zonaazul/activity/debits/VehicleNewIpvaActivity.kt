/*
 * Loads the selected vehicle's IPVA debits, shows them as a three-step Compose flow (Checkout,
 * PaymentOption, Detail) or as a status screen, and carries a payment through to an approved or
 * failed order. Every backend call is an object posted on EventBus and kept in a field; each
 * @Subscribe handler compares the reply's request with that field and ignores any other reply.
 * Compose reads the mutableStateOf fields, so handlers only have to assign them to redraw. A
 * payment runs in this order: requestVehicleDebits, onEvent(VehicleTaxesEvent), submitPayment,
 * order detail and processing replies, and handleOrderStatus, which may start authentication, poll
 * again or ask for required documents.
 */
package br.com.dormerix.zonaazul.activity.debits

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.base.BaseActivity2
import app.dispatch5.DispatchRunnable
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.PaymentOption
import br.com.dormerix.zonaazul.model.TaxDebitOrder
import br.com.dormerix.zonaazul.model.TaxOrderRequest
import br.com.dormerix.zonaazul.model.TicketsRequestBody
import br.com.dormerix.zonaazul.model.TrustedDeviceSheet
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleDebitRequest
import br.com.dormerix.zonaazul.model.VehicleTaxes
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout
import br.com.dormerix.zonaazul.model.form.QuoteSheet
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.utils.RemoteConfigUtils
import br.com.jalravo.R
import com.google.gson.Gson
import components.HeaderVehicle
import components.LoadingViewCompose
import components.RoundButton
import app.ui.ToolBar
import components.selectedVehicleState
import debitstatus.DebitsStatus
import app.api.callback.CancelFailedEvent
import app.api.callback.TicketsRequestHolder
import app.api.callback.RequiredDocumentsEvent
import app.api.callback.PaymentFailureEvent
import app.api.callback.TaxOrderHolder
import app.api.callback.TaxDebitOrderDetailEvent
import app.api.callback.ScheduleFailure
import app.api.callback.LabelNumberPair
import app.api.callback.TaxDebitOrderEvent
import events.VehicleRegistrationFailure
import result.ApiResult
import events.VehicleRegistrationRequest
import events.VehicleRegistrationSuccess
import app.api.callback.TicketFailedEvent
import app.api.callback.DebitEvent
import app.api.callback.VehicleTaxesEvent
import app.ipva.ui.IpvaStep
import java.io.IOException
import java.util.Locale
import loading.LoadingLottie
import loading.LoadingSlide
import modifiers.noRippleClickable
import app.otp.view.CustomNavHost
import app.ui.NavigationStep
import api.ApiClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import screens.PaymentOptionsScreen
import screens.VehicleDebitInformation
import screens.VehicleDebits
import screens.VehicleDebitsStatusScreen
import app.sheet.ImageBottomSheet
import app.sheet.PaymentOptionsInfoSheet
import theme.AppTheme
import theme.LoadingOverlayColor
import vehicle.VehicleUtils
import app.ui.widgets.VehicleNumberView
import app.ui.widgets.TripleStringCallback
import app.sheet.BaseSheet
import br.com.dormerix.zonaazul.model.PaymentMethod
import app.session2.SessionManager2
import app.ui.widgets.VehicleSelectListener
import app.ui.widgets.VehicleSelectSheet

/**
 * Overrides the BaseActivity2 hooks for loading, payment submission, order creation and
 * authentication failure. selectedVehicle and screenName are written here but declared outside
 * this class.
 */
class VehicleNewIpvaActivity : BaseActivity2() {
  /**
   * True means the first debits reply or failure has arrived. The Scaffold draws its body only
   * when this is true, and onEvent(VehicleTaxesEvent) uses it to tell the first reply from later
   * ones.
   */
  val loading = mutableStateOf(false)

  /**
   * Set from VehicleTaxesEvent.includeDebts. The footer button checks for == true, so null behaves
   * like false.
   */
  val showBenefitsButton = mutableStateOf<Boolean?>(false)

  /**
   * Evaluates to "ipva". requestRequiredDocuments upper-cases it back for TicketsRequestBody.
   */
  val productCode = "IPVA".lowercase(Locale.ROOT)

  /**
   * Non-null selects the navigation flow. It is replaced only when a reply leaves debitsStatus
   * null, and it is cleared by a single SOON item or by a failed debits request.
   */
  val checkoutResponse = mutableStateOf<VehicleTaxesCheckout?>(null)
  /**
   * The current order, replaced by the checkout reply, onOrderCreated, the order detail reply and
   * the processing reply. handleOrderStatus and handleAuthStep read its status.
   */
  val taxDebitOrder = mutableStateOf<TaxDebitOrder?>(null)
  /**
   * Drawn as VehicleDebitsStatusScreen only while checkoutResponse is null. Every debits reply
   * resets it to null unless the reply is a single SOON item.
   */
  val debitsStatus = mutableStateOf<DebitsStatus?>(null)
  /** The signed-in user the IPVA analytics identify (VehicleUtils.getTrackingUser at onCreate). */
  var trackingUser: br.com.dormerix.zonaazul.model.User? = null
  /**
   * Overlay driven by showLoading and hideLoading. lottieLoadingVisible drives the full-screen
   * LoadingLottie when loadingEnabled is true, and LoadingSlide otherwise.
   */
  val uiLoadingVisible = mutableStateOf(false)
  val lottieLoadingVisible = mutableStateOf(false)
  /**
   * The installment chosen in VehicleDebits. While it is null, submitPayment pays every checkout
   * item. It survives recreation under "selectedInstallment".
   */
  var vehicleTaxesCheckout: VehicleTaxes? = null
  val vehicle = mutableStateOf<Vehicle?>(null)
  /**
   * Copied from the last submitted order request and reported later by logPurchase.
   */
  var redeemCode: String? = null
  val disclaimer = mutableStateOf<String?>(null)
  /**
   * Mirrors the current navigation destination. handleOrderStatus reads it to decide whether to
   * return to Checkout.
   */
  val checkoutStep = mutableStateOf(IpvaStep.Checkout)
  lateinit var navController: NavHostController
  val selectedPaymentOption = mutableStateOf<PaymentOption?>(null)
  /**
   * Read from remote config in onCreate. True uses the Lottie overlay for loading, false uses
   * LoadingSlide plus the UI overlay.
   */
  var loadingEnabled = false
  /**
   * The tag LoadingLottie shows: "TAXES_PROMO" while debits load, "TAXES_ORDER" while an order is
   * paid or processed.
   */
  val screenTag = mutableStateOf("TAXES_PROMO")
  /**
   * Reported only as event_parameter_1 of finish_payment_flow.
   */
  var hasTotalDebits = false
  val serviceFeeInfo = mutableStateOf<QuoteSheet?>(null)
  val benefitsCampaignLabel = "campanha benefícios"
  lateinit var vehicleBottomSheetLegacy: VehicleSelectSheet
  lateinit var paymentOptionsInfoBottomSheet: PaymentOptionsInfoSheet
  lateinit var registerVehicleNumberBottomSheet: VehicleNumberView
  lateinit var imageBottomSheet: ImageBottomSheet
  /**
   * The request objects below are kept only so that the EventBus handlers can match replies
   * against them. Posting a new request replaces the stored one, so replies to the older request
   * are then dropped.
   */
  var checkoutRequest: DebitEvent? = null
  var paymentProcessingEvent: LabelNumberPair? = null
  var orderPaymentEvent: TaxOrderHolder? = null
  var vehicleChallenge: VehicleRegistrationRequest? = null
  var documentsRequest: TicketsRequestHolder? = null
  /**
   * Set by submitPayment and consumed once by handleOrderStatus. When it is set, approval or
   * rejection is tracked as a screen view; otherwise it is tracked as an event.
   */
  var shouldShowSuccessMessage = false
  /**
   * Makes the rejection analytics fire once per activity instance, even though polling sees
   * PAYMENT_REJECTED many times.
   */
  var rejectionShown = false
  var routeNotification: Bundle? = null
  /** Set by a declined or failed payment (the state the payment hooks leave for the next try). */
  var hasPaymentError = false
  var selectedPaymentMethod: PaymentMethod? = null
  var selectedPaymentWallet: String? = null
  /** A sheet to confirm before paying; the request waits in pendingPaymentRequest until confirmed. */
  var confirmationBottomSheet: BaseSheet? = null
  /**
   * While false, submitPayment defers to confirmationBottomSheet whenever that sheet is set and
   * not open.
   */
  var paymentConfirmed = false
  var pendingPaymentRequest: OrderPaymentRequest? = null
  var pendingFingerprint: PaymentFingerprintBody? = null

  /**
   * Checks the four sheets in a fixed order, hides the first open one and returns true, so that
   * one back press closes a single sheet. False tells the back callback to finish. The sheets are
   * lateinit and are assigned in onCreate before any back press can reach this method.
   */
  fun closeOpenBottomSheet(): Boolean {
    if (vehicleBottomSheetLegacy.open) {
      vehicleBottomSheetLegacy.hide()
      return true
    }

    if (registerVehicleNumberBottomSheet.open) {
      registerVehicleNumberBottomSheet.hide()
      return true
    }

    if (imageBottomSheet.open) {
      imageBottomSheet.hide()
      return true
    }

    if (paymentOptionsInfoBottomSheet.open) {
      paymentOptionsInfoBottomSheet.hide()
      return true
    }

    return false
  }

  /**
   * Resets the loaders, identifies the user for analytics, and loads the selected vehicle and any
   * saved installment. It then builds the UI, the sheets and the navigation steps, and ends by
   * requesting the debits.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // CustomNavHost receives this list while it is still empty. The three NavigationStep entries
    // are added further down in onCreate.
    val submittedBatches = ArrayList<NavigationStep>()
    uiLoadingVisible.value = false
    lottieLoadingVisible.value = false

    screenName = AnalyticsTracker.screenName("", R.string.screen_ipva, this)

    // The user is fetched only if none is set yet, then passed to AnalyticsTracker.identify for
    // "IPVA".
    if (trackingUser == null) trackingUser = VehicleUtils.getTrackingUser()
    AnalyticsTracker.identify("IPVA", trackingUser)

    selectedVehicle = VehicleUtils.getSelectedVehicle(this)
    vehicle.value = selectedVehicle

    Log.i("VEHICLE>>", "onCreate: ${selectedVehicle?.registrationPlate}")

    // Restores the installment saved by onSaveInstanceState under the same key.
    if (savedInstanceState != null) {
      vehicleTaxesCheckout = savedInstanceState.getParcelable("selectedInstallment")
    }
    loadingEnabled = RemoteConfigUtils.getBoolean("ipva_2026_loading_enabled")

    routeNotification = intent.getBundleExtra("routeNotification")

    // When launched with a routeNotification bundle whose externalwebvalidation is the string
    // "true", a document_send_success event is logged for the IPVA payment context.
    if (routeNotification?.getString("externalwebvalidation") == "true") {
      val bundle = bundleOf("payment_context" to "IPVA")
      AnalyticsTracker.getInstance(this).logEvent(bundle, "document_send_success")
    }

    disclaimer.value = RemoteConfigUtils.getString("disclaimer_ipva")

    setContent {
      // Height of the benefits footer, used as bottom padding of the navigation content
      val footerSize = remember { mutableStateOf(IntSize.Zero) }
      navController = rememberNavController()
      // Maps each destination route back to an IpvaStep. Routes with no matching entry fall back
      // to Checkout.
      navController.addOnDestinationChangedListener { _, destination, _ ->
        checkoutStep.value =
            IpvaStep.entries.firstOrNull { it.route == destination.route } ?: IpvaStep.Checkout
      }

      AppTheme {
        Scaffold(
            topBar = {
              ToolBar(
                  title = stringResource(R.string.vehicle_ipva_title),
                  onBackClick = { onBackPressedDispatcher.onBackPressed() },
                  actionText = "HELP",
                  onActionClick = { imageBottomSheet.show() },
              )
            },
            backgroundColor = Color.Transparent,
        ) { innerPadding ->
          if (loading.value) {
            // With checkout data the navigation flow is shown. Without it, the status screen is
            // shown only if debitsStatus is set; otherwise the body stays empty.
            if (checkoutResponse.value != null) {
              Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                // Bottom padding equals the measured footer height in dp, so the last rows are not
                // hidden under the benefits button. It stays zero until the footer has been
                // measured.
                CustomNavHost(
                    Modifier.wrapContentSize(),
                    navController,
                    submittedBatches,
                    initialScreen = IpvaStep.Checkout.route,
                    paddingValues =
                        PaddingValues(
                            bottom = with(LocalDensity.current) { footerSize.value.height.toDp() },
                        ),
                )

                // The footer needs both showBenefitsButton == true and a non-null benefitsButton
                // title in the checkout.
                if (showBenefitsButton.value == true) {
                  val title = checkoutResponse.value?.benefitsButton?.title
                  if (title != null) {
                    // Sits above the navigation bar inset on an 80% opaque background.
                    // onSizeChanged feeds footerSize, which pads the navigation host.
                    Box(
                        modifier =
                            Modifier.align(Alignment.BottomCenter)
                                .padding(
                                    bottom =
                                        WindowInsets.navigationBars
                                            .asPaddingValues()
                                            .calculateBottomPadding(),
                                )
                                .background(AppTheme.colors.background.copy(alpha = 0.8f))
                                .onSizeChanged { footerSize.value = it },
                    ) {
                      // Goes to PaymentOption without choosing an installment, so the options come
                      // from the whole checkout unless it is singleChoice.
                      RoundButton(
                          Modifier.fillMaxWidth().padding(20.dp),
                          text = title,
                          style = "BRAND",
                          size = "EXTRA_LARGE",
                          onClick = { navController.navigate(IpvaStep.PaymentOption.route) },
                      )
                    }
                  }
                }
              }
            } else {
              if (debitsStatus.value != null) {
                // The callbacks open the registration sheet, open the vehicle picker and retry the
                // debits request with the Lottie loader.
                VehicleDebitsStatusScreen(
                    Modifier.padding(innerPadding),
                    vehicle.value,
                    { onBackPressedDispatcher.onBackPressed() },
                    debitsStatus.value,
                    { _ -> registerVehicleNumberBottomSheet.show() },
                    { vehicleBottomSheetLegacy.show() },
                    { requestVehicleDebits(true) },
                )
              }
            }
          }

          // Both loaders are always composed; their state values decide whether they are visible.
          LoadingViewCompose(uiLoadingVisible)

          if (!loadingEnabled) {
            LoadingSlide("taxes_loading_info", lottieLoadingVisible)
          }
        }

        // Drawn outside the Scaffold so that it covers the toolbar as well.
        if (loadingEnabled && lottieLoadingVisible.value) {
          LoadingLottie(
              Modifier.background(LoadingOverlayColor),
              screenTag.value,
              fullScreen = true,
          )
        }
      }
    }

    // Picking a vehicle looks it up by id in SessionManager2 and writes it to selectedVehicle, to
    // the vehicle state and to the shared selectedVehicleState. It then reloads the debits with
    // the Lottie loader.
    vehicleBottomSheetLegacy =
        VehicleSelectSheet(this).also { bottomSheet ->
          bottomSheet.setEventListener(object : VehicleSelectListener {
            override fun onIdSelected(id: Long?) {
              val selected = SessionManager2.findVehicle(id, "id")
              selectedVehicle = selected
              vehicle.value = selected
              selectedVehicleState.value = selected
              requestVehicleDebits(true)
            }

            override fun onCancel() {}
          })
        }

    submittedBatches.add(
        NavigationStep(
            route = IpvaStep.Checkout.route,
            content = { paddingValues ->
              LazyColumn(
                  modifier = Modifier.padding(paddingValues),
                  horizontalAlignment = Alignment.CenterHorizontally,
              ) {
                item {
                  Spacer(Modifier.height(20.dp))
                  HeaderVehicle(
                      Modifier.padding(horizontal = 20.dp)
                          .background(AppTheme.colors.surface, RoundedCornerShape(20.dp))
                          .padding(20.dp)
                          .noRippleClickable(onClick = { vehicleBottomSheetLegacy.show() }),
                      vehicle.value,
                      showChangeButton = true,
                  )
                  Spacer(Modifier.height(20.dp))
                }
                item {
                  // Paying an installment stores it and opens the payment options. Viewing one
                  // stores it and opens Detail. The fee info callback does nothing while
                  // serviceFeeInfo is null.
                  VehicleDebits(
                      checkoutResponse.value,
                      taxDebitOrder.value,
                      { taxes ->
                        vehicleTaxesCheckout = taxes
                        navController.navigate(IpvaStep.PaymentOption.route)
                      },
                      { taxes ->
                        vehicleTaxesCheckout = taxes
                        navController.navigate(IpvaStep.Detail.route)
                      },
                      { _ -> serviceFeeInfo.value?.let { paymentOptionsInfoBottomSheet.bindPaymentInfo(it) } },
                      { url -> openWebValidation(url) },
                      disclaimer.value,
                  )
                }
              }
            },
            animated = true,
        ),
    )

    submittedBatches.add(
        NavigationStep(
            route = IpvaStep.PaymentOption.route,
            content = { paddingValues ->
              val checkout = checkoutResponse.value
              val paymentOptions =
                  if (checkout != null && !checkout.singleChoice) {
                    checkoutResponse.value?.paymentOptions
                  } else {
                    vehicleTaxesCheckout?.paymentOptions
                  }

              PaymentOptionsScreen(
                  Modifier.padding(
                      start = 20.dp,
                      end = 20.dp,
                      bottom = paddingValues.calculateBottomPadding(),
                  ),
                  vehicle.value,
                  { onBackPressedDispatcher.onBackPressed() },
                  paymentOptions,
                  { option ->
                    selectedPaymentOption.value = option
                    // Choosing an option stores it for Detail, which shows it beside the checkout.
                    navController.navigate(IpvaStep.Detail.route)
                  },
                  { serviceFeeInfo.value?.let { paymentOptionsInfoBottomSheet.bindPaymentInfo(it) } },
              )
            },
            animated = true,
        ),
    )

    submittedBatches.add(
        NavigationStep(
            route = IpvaStep.Detail.route,
            content = { paddingValues ->
              VehicleDebitInformation(
                  Modifier.padding(paddingValues),
                  vehicle.value,
                  { onBackPressedDispatcher.onBackPressed() },
                  checkoutResponse.value,
                  selectedPaymentOption.value,
                  null,
                  { imageBottomSheet.show() },
                  { _ -> DispatchRunnable(29, selectedPaymentOption.value, this).run() },
              )
            },
            animated = true,
        ),
    )

    // The fee sheet is parsed with Gson from a remote config JSON. When the key has no JSON,
    // serviceFeeInfo stays null and both info callbacks do nothing.
    val serviceFeeJson = RemoteConfigUtils.getJsonObject("ipva_service_fee_info")
    serviceFeeInfo.value =
        if (serviceFeeJson != null) Gson().fromJson(serviceFeeJson.toString(), QuoteSheet::class.java)
        else null

    // Back closes an open sheet first and finishes the activity only when no sheet was open.
    onBackPressedDispatcher.addCallback(this) {
      if (!closeOpenBottomSheet()) {
        finish()
      }
    }

    // Sheets are created after setContent; they are used only inside callbacks that run once
    // onCreate has returned.
    paymentOptionsInfoBottomSheet = PaymentOptionsInfoSheet(this)
    registerVehicleNumberBottomSheet = VehicleNumberView(this)
    registerVehicleNumberBottomSheet.vehicle = selectedVehicle
    registerVehicleNumberBottomSheet.eventListener = TripleStringCallback { number, document, state ->
      val request = VehicleRegistrationRequest(selectedVehicle?.registrationPlate, selectedVehicle?.apply { renavam = number; ownersDocument = document; this.state = state })
      // Kept so that the registration success and failure handlers can recognise their reply.
      vehicleChallenge = request
      showLoading()
      EventBus.getDefault().post(request)
    }
    imageBottomSheet = ImageBottomSheet(this)

    // The first load shows the Lottie loader. Its reply arrives in onEvent(VehicleTaxesEvent).
    requestVehicleDebits(true)
  }

  /**
   * true shows the Lottie loader (first load, retry or vehicle change); false is used for
   * background polls and reloads. Every call replaces checkoutRequest, so a late reply to an
   * earlier call is ignored.
   */
  fun requestVehicleDebits(ignoreOrdersCheck: Boolean) {
    screenTag.value = "TAXES_PROMO"
    if (ignoreOrdersCheck) {
      lottieLoadingVisible.value = true
    }

    // Fields are null when no vehicle is selected.
    val request =
        VehicleDebitRequest(
            selectedVehicle?.registrationPlate,
            selectedVehicle?.renavam,
            selectedVehicle?.ownersDocument,
            selectedVehicle?.state,
        )

    // GOOGLEPAY is sent only when the app's Google Pay service reports a ready payment method;
    // otherwise the method is null.
    val paymentMethod =
        if ((application as App).googlePayService?.googlePayIsReadyEvent?.hasPaymentMethod == true) "GOOGLEPAY"
        else null

    val serviceFeeSegment = RemoteConfigUtils.getString("service_fee_segment")

    checkoutRequest =
        DebitEvent(productCode, request, paymentMethod, serviceFeeSegment, null, null)
    EventBus.getDefault().post(checkoutRequest)
  }

  /**
   * Dispatches on the current order's status, treating a missing order as "OPEN". The named
   * branches handle analytics, navigation and polling. The else branch is where AUTH_FINGERPRINT
   * and AUTH_CHALLENGE reach handleAuthStep and start authentication.
   */
  fun handleOrderStatus(fromUserAction: Boolean) {
    val eventName = productCode.lowercase(Locale.getDefault())
    // For example, no order gives "OPEN", which marks hasPaymentError but logs nothing.
    val status = taxDebitOrder.value?.status ?: "OPEN"
    when (status) {
      "PAYMENT_APPROVED", "APPROVED" -> {
        if (shouldShowSuccessMessage) {
          shouldShowSuccessMessage = false
          screenName =
              AnalyticsTracker.screenName(eventName, R.string.screen_taxes_payment_success, this)
          AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
          AnalyticsTracker.getInstance(this).logSimpleEvent(String.format("%s_payment", eventName))
        } else {
          AnalyticsTracker.getInstance(this)
              .trackEvent(screenName, productCode, "view", "payment-accepted", null, false)
        }

        // Returning from PaymentOption or Detail pops every entry up to and including Checkout and
        // pushes a new one, leaving Checkout as the only entry.
        if (checkoutStep.value != IpvaStep.Checkout) {
          navController.navigate("Checkout") { popUpTo("Checkout") { inclusive = true } }
        }

        // After approval, the backend may still ask for documents; see requestRequiredDocuments.
        requestRequiredDocuments()
        handleAuthStep(taxDebitOrder.value)
      }
      "OPEN", "PAYMENT_REJECTED" -> {
        // The rejection is tracked only once; OPEN and every later rejection only set
        // hasPaymentError.
        if (status == "PAYMENT_REJECTED" && !rejectionShown) {
          rejectionShown = true
          if (shouldShowSuccessMessage) {
            shouldShowSuccessMessage = false
            screenName =
                AnalyticsTracker.screenName(eventName, R.string.screen_taxes_payment_rejected, this)
            AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
          } else {
            AnalyticsTracker.getInstance(this)
                .trackEvent(screenName, eventName, "view", "payment-declined", null, false)
          }
        }

        hasPaymentError = true
        handleAuthStep(taxDebitOrder.value)
      }
      "PENDING" -> {
        // A pending order is re-checked by reloading the debits in the background.
        requestVehicleDebits(false)
        handleAuthStep(taxDebitOrder.value)
      }
      "PROCESSING" -> {
        // Only user-driven calls show a loader. onOrderCreated passes false, so the loader already
        // started by submitPayment stays as it is.
        if (fromUserAction) {
          if (loadingEnabled) {
            screenTag.value = "TAXES_ORDER"
            lottieLoadingVisible.value = true
          } else {
            showLoading()
          }
        }

        // Prefers the checkout's order id over the stored order's. The id may be null when neither
        // is set.
        val orderId = checkoutResponse.value?.order?.id ?: taxDebitOrder.value?.id

        // Kept so that TaxDebitOrderEvent and ScheduleFailure can match their replies.
        paymentProcessingEvent = LabelNumberPair("ipva", orderId)
        EventBus.getDefault().post(paymentProcessingEvent)

        AnalyticsTracker.getInstance(this)
            .trackEvent(screenName, productCode, "view", "payment-processing", null, false)

        handleAuthStep(taxDebitOrder.value)
      }
      else -> handleAuthStep(taxDebitOrder.value)
    }
  }

  /**
   * Runs only when the checkout order sets shouldCheckForRequiredDocuments. The reply arrives in
   * onEvent(RequiredDocumentsEvent), or in onEvent(CancelFailedEvent) on failure.
   */
  fun requestRequiredDocuments() {
    val value = checkoutResponse.value
    if (value?.order?.shouldCheckForRequiredDocuments == true) {
      showLoading()
      val request =
          TicketsRequestBody(
              selectedVehicle?.registrationPlate,
              selectedVehicle?.renavam,
              selectedVehicle?.ownersDocument,
              selectedVehicle?.state,
              productCode.uppercase(Locale.ROOT),
              checkoutResponse.value?.order?.id,
              null,
          )

      documentsRequest = TicketsRequestHolder(request)
      EventBus.getDefault().post(documentsRequest)
    }
  }

  fun hideLottieLoading() {
    lottieLoadingVisible.value = false
  }

  /**
   * Returns true when it has started fingerprint or challenge authentication for the order, and
   * false for any other status or a null order. The UI overlay is raised only while the Lottie
   * loader is up and the overlay is not: for example, lottie true and ui false shows the overlay,
   * while both false leaves the screen as it is.
   */
  fun handleAuthStep(order: TaxDebitOrder?): Boolean {
    if (order != null && order.status == "AUTH_FINGERPRINT") {
      if (!uiLoadingVisible.value && lottieLoadingVisible.value) {
        showLoading()
      }
      startFingerprintAuthentication(order.id, order.category)
      return true
    }

    if (order != null && order.status == "AUTH_CHALLENGE") {
      if (!uiLoadingVisible.value && lottieLoadingVisible.value) {
        showLoading()
      }
      startChallengeAuthentication(order.id, order.category)
      return true
    }

    return false
  }

  override fun showLoading() {
    Log.i("PAYMENT>>", "showUILoading!!!")
    uiLoadingVisible.value = true
  }

  /**
   * Any cancellation reloads the debits in the background; orderId is not read.
   */
  fun onPaymentCancelled(orderId: Long?) {
    requestVehicleDebits(false)
  }

  override fun hideLoading() {
    uiLoadingVisible.value = false
  }

  /**
   * Clears both loaders, shows the error dialog and marks the payment as failed.
   */
  override fun onAuthenticationFailed(result: ApiResult) {
    hideLottieLoading()
    hideLoading()
    DialogUtils.handleError(this, result, 1, screenName)
    hasPaymentError = true
  }

  /**
   * Builds a TaxOrderRequest from the payment request and the selected vehicle and posts it as a
   * TaxOrderHolder. The reply arrives in onEvent(TaxDebitOrderDetailEvent) or in
   * onEvent(PaymentFailureEvent). A null request does nothing.
   */
  override fun submitPayment(orderRequest: OrderPaymentRequest?, body: PaymentFingerprintBody?) {
    if (orderRequest == null) {
      return
    }

    super.submitPayment(orderRequest, body)
    screenTag.value = "TAXES_ORDER"

    // The loader is raised before the confirmation and validation checks below.
    if (loadingEnabled) {
      lottieLoadingVisible.value = true
    } else {
      showLoading()
    }

    // The confirmation sheet is shown first; the request is resumed from it
    if (!paymentConfirmed) {
      val sheet = confirmationBottomSheet
      if (sheet != null && !sheet.open) {
        pendingPaymentRequest = orderRequest
        pendingFingerprint = body
        sheet.show()
        return
      }
    }

    // validatePayment returning false stops the payment here.
    if (!validatePayment(orderRequest.paymentMethod, orderRequest, body)) {
      return
    }

    val methodId = orderRequest.methodId
    redeemCode = orderRequest.redeemCode

    val request = TaxOrderRequest()
    request.paymentMethodId = methodId
    request.redeemCode = redeemCode
    request.tfa = orderRequest.tfa
    request.token = orderRequest.token
    request.tokenType = orderRequest.tokenType
    request.walletCardProcessor = orderRequest.walletCardProcessor
    request.walletCardType = orderRequest.walletCardType
    request.walletAuthorizationAmount = orderRequest.walletAuthorizationAmount
    request.registrationPlate = selectedVehicle?.registrationPlate
    request.ownersDocument = selectedVehicle?.ownersDocument
    request.registrationCode = selectedVehicle?.renavam
    request.state = selectedVehicle?.state

    // Installment fields are set only when the request carries a monthly payment.
    val monthlyPayment = orderRequest.monthlyPayment
    if (monthlyPayment != null) {
      request.monthlyInstallments = monthlyPayment.installments
      request.monthlyInstallmentValue = monthlyPayment.installmentValue
    }

    val ids = ArrayList<Long>()

    // Without a chosen installment, every checkout item with a positive id is paid: items with ids
    // 11, null and 12 give [11, 12]. With an installment, only its id is sent, as 0 when the id is
    // null.
    val installment = vehicleTaxesCheckout
    if (installment == null) {
      checkoutResponse.value?.items?.forEach {
        val taxId = it.id ?: 0L
        if (taxId > 0L) {
          ids.add(taxId)
        }
      }
    } else {
      ids.add(installment.id ?: 0L)
    }

    request.id = ids
    request.fingerprint = body
    // Makes handleOrderStatus track the approval or rejection as a screen view.
    shouldShowSuccessMessage = true
    request.serviceFeeSegment = RemoteConfigUtils.getString("service_fee_segment")

    orderPaymentEvent = TaxOrderHolder("ipva", request)
    EventBus.getDefault().post(orderPaymentEvent)
  }

  /**
   * Copies id, category, paymentType, status, total and title into a TaxDebitOrder, then handles
   * the status as a non-user action.
   */
  override fun onOrderCreated(order: Order?) {
    val taxOrder = TaxDebitOrder()
    taxOrder.id = order?.id
    taxOrder.category = order?.category
    taxOrder.paymentType = order?.paymentType
    taxOrder.status = order?.status
    taxOrder.total = order?.total
    taxOrder.title = order?.title
    taxDebitOrder.value = taxOrder
    handleOrderStatus(false)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // An installment returned in the result replaces the current one before the codes below are
    // checked.
    val pendingOrder = data?.getParcelableExtra<Order>("pendingOrder")
    if (data?.getParcelableExtra<VehicleTaxes>("selectedInstallment") != null) {
      vehicleTaxesCheckout = data.getParcelableExtra("selectedInstallment")
    }

    // resultCode 5 with a NOTIFICATION_MESSAGE_BUNDLE reloads and handles the notification.
    // Without that bundle, the same result is passed to the caller and this activity finishes.
    if (resultCode == 5) {
      if (data?.getBundleExtra("NOTIFICATION_MESSAGE_BUNDLE") != null) {
        showLoading()
        requestVehicleDebits(false)
        handleNotificationIntent(data)
        return
      }
      setResult(5, data)
      finish()
      return
    }

    // Request 205 also clears the chosen installment; request 206 keeps it. Both reset the payment
    // method and wallet, adopt the returned vehicle and reload with the Lottie loader.
    if (requestCode == 205 && resultCode == RESULT_OK) {
      vehicleTaxesCheckout = null
      selectedPaymentMethod = null
      selectedPaymentWallet = null
      val selected = data?.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
      selectedVehicle = selected
      vehicle.value = selected
      selectedVehicleState.value = selectedVehicle
      requestVehicleDebits(true)
      return
    }

    if (requestCode == 206 && resultCode == RESULT_OK) {
      selectedPaymentMethod = null
      selectedPaymentWallet = null
      val selected = data?.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
      selectedVehicle = selected
      vehicle.value = selected
      selectedVehicleState.value = selectedVehicle
      requestVehicleDebits(true)
      return
    }

    // Request 321 counts only when a pendingOrder is returned. It resets navigation to a single
    // Checkout and reloads in the background.
    if (requestCode == 321 && pendingOrder != null) {
      navController.navigate("Checkout") { popUpTo("Checkout") { inclusive = true } }
      showLoading()
      requestVehicleDebits(false)
      return
    }

    super.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * Handles the debits reply. It polls while fees are processing, tracks the outcome, chooses
   * between the checkout and a status screen, and then starts authentication or hands the order to
   * handleOrderStatus.
   */
  @Subscribe
  fun onEvent(event: VehicleTaxesEvent) {
    if (event.target != checkoutRequest) {
      return
    }

    val response = event.vehicleTaxesCheckout
    taxDebitOrder.value = response?.order
    showBenefitsButton.value = event.includeDebts

    // While the payment is still being processed the checkout is polled again
    if (event.includeFees) {
      // For example, includeFees with status "PROCESSING" reloads after 2500 ms and returns before
      // the loaders are hidden, so they stay up until the status is PAYMENT_APPROVED, compared
      // ignoring case.
      if (!taxDebitOrder.value?.status.equals("PAYMENT_APPROVED", ignoreCase = true)) {
        DelayedTasks.postDelayed(this, { requestVehicleDebits(false) }, 2500L, false)
        return
      }
    }

    hideLoading()
    hideLottieLoading()

    val taxesCount = response?.items?.size ?: 0
    // No items still reaches the checkout below, with an empty item list.
    if (taxesCount == 0) {
      val bundle = bundleOf("event_parameter_1" to "IPVA")
      bundle.putString("event_parameter_2", selectedVehicle?.registrationPlate)
      AnalyticsTracker.getInstance(this).logEvent(bundle, "debit_details_ok")
      AnalyticsTracker.getInstance(this).trackEvent(screenName, productCode, "view", "no-debits", null, false)
      screenName = AnalyticsTracker.screenName("ipva", R.string.screen_taxes_no_debits, this)
      AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }

    var status: DebitsStatus? = null
    // Exactly one item due SOON replaces the checkout with a status screen using code 200 and the
    // item's title and description. Any other result clears debitsStatus.
    if (taxesCount == 1) {
      val taxes = response?.items?.get(0)
      if (taxes != null && taxes.dueStatus == "SOON") {
        checkoutResponse.value = null

        AnalyticsTracker.getInstance(this)
            .trackEvent(screenName, productCode, "view", "available-soon", null, false)

        val bundle = bundleOf("event_parameter_1" to "IPVA")
        bundle.putString("event_parameter_2", selectedVehicle?.registrationPlate)

        AnalyticsTracker.getInstance(this).logEvent(bundle, "debit_details_ok")

        screenName = AnalyticsTracker.screenName("ipva", R.string.screen_taxes_no_debits, this)

        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)

        status = DebitsStatus("IPVA", 200, taxes.title, taxes.description)
      }
    }
    debitsStatus.value = status

    if (taxesCount > 0) {
      AnalyticsTracker.getInstance(this).logSimpleEvent("ipva_has_debits")

      // Only the first item's amount is reported, as a string; "null" when it is missing.
      val amount = response?.items?.get(0)?.amount
      val parameters = hashMapOf("tax_amount" to amount.toString())

      AnalyticsTracker.getInstance(this).trackEvent(screenName, productCode, "view", "has-debits", null, false)

      screenName = AnalyticsTracker.screenName("ipva", R.string.screen_taxes_has_debits, this)

      AnalyticsTracker.getInstance(this).trackScreenWithParams(this, screenName, parameters)
    }

    if (debitsStatus.value == null) {
      if (response != null) {
        // Items without their own footer text take the reply's footer text before the checkout is
        // shown.
        response.items
            ?.filter { it.footerPaymentText == null }
            ?.forEach { it.footerPaymentText = response.footerPaymentText }
      }
      checkoutResponse.value = response
    }

    // On the first reply, only AUTH_CHALLENGE is started here, and handleOrderStatus is skipped.
    // On later replies, either authentication status returns early; otherwise the order status is
    // handled as a user action.
    if (!loading.value) {
      if (taxDebitOrder.value?.status == "AUTH_CHALLENGE") {
        startChallengeAuthentication(
            taxDebitOrder.value?.id,
            taxDebitOrder.value?.category,
        )
        loading.value = true
        return
      }
    } else if (handleAuthStep(taxDebitOrder.value)) {
      return
    }

    if (taxDebitOrder.value != null) {
      handleOrderStatus(true)
    }

    loading.value = true
  }

  override fun onResume() {
    super.onResume()

    AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
  }

  /**
   * Saves the installment so that onCreate can restore it after recreation.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putParcelable("selectedInstallment", vehicleTaxesCheckout)
    super.onSaveInstanceState(outState)
  }

  /**
   * Handles a failed debits request. It clears the checkout and order so that the status screen
   * shows, tracks an action chosen by response code, and builds debitsStatus from the title,
   * message and optional action label.
   */
  @Subscribe
  fun onEvent(event: TicketFailedEvent) {
    val response = event.response
    var message = event.message
    if (event.request != checkoutRequest) {
      return
    }

    checkoutResponse.value = null
    taxDebitOrder.value = null
    loading.value = true
    hideLottieLoading()

    var title = event.title
    // Code 0 means no response object; it falls through to the error or message branches.
    val code = response?.code() ?: 0
    var category = "view"
    val action: String?
    var actionLabel: String? = null

    // 409 is tracked as document-mismatch and 412 as state-mismatch.
    if (code == 409) {
      action = "document-mismatch"
    } else if (code == 412) {
      action = "state-mismatch"
    } else if (code == 417) {
      // The error body describes the trusted device sheet
      val errorBody = response?.errorBody()
      // The error body is converted with a Retrofit converter from ApiClient. If conversion throws
      // an IOException, the title and message from the event are kept and the action label is
      // cleared.
      val converter =
          ApiClient.createRetrofit()
              .responseBodyConverter(TrustedDeviceSheet::class.java, arrayOf(), null)
      try {
        val sheet = if (errorBody != null) converter?.convert(errorBody) as TrustedDeviceSheet? else null
        title = sheet?.title
        message = sheet?.text
        actionLabel = sheet?.actionLabel
      } catch (e: IOException) {
        e.printStackTrace()
        actionLabel = null
      }
      action = "missing-document"
    } else if (event.error != null) {
      DialogUtils.handleError(this, event, 1, screenName)
      action = null
    } else {
      category = "error"
      action = message
    }

    if (action != null) {
      AnalyticsTracker.getInstance(this).trackEvent(screenName, productCode, category, action, null, false)
    }

    val bundle = bundleOf("event_parameter_1" to "IPVA")
    bundle.putString("event_parameter_2", selectedVehicle?.registrationPlate)
    bundle.putString("event_parameter_3", title)
    AnalyticsTracker.getInstance(this).logEvent(bundle, "debit_check_error")

    debitsStatus.value = DebitsStatus("IPVA", code, title, message, actionLabel, event.meta)
  }

  /**
   * Handles the reply to submitPayment. It stores the order, logs the purchase and the finish
   * event, then starts authentication or polls the debits again after 2500 ms.
   */
  @Subscribe
  fun onEvent(event: TaxDebitOrderDetailEvent) {
    if (event.target == orderPaymentEvent) {
      taxDebitOrder.value = event.taxDebitOrder

      // The payment type falls back from the order's non-empty paymentType to its payment method
      // type, then to "CREDIT". For example, an empty type with no method logs "CREDIT".
      var paymentType: String? =
          if (!taxDebitOrder.value?.paymentType.isNullOrEmpty()) taxDebitOrder.value?.paymentType
          else null

      if (paymentType == null) {
        paymentType = taxDebitOrder.value?.paymentMethod?.type ?: "CREDIT"
      }

      val registrationPlate = selectedVehicle?.registrationPlate
      val monthlyInstallments = taxDebitOrder.value?.monthlyInstallments?.toString()
      val monthlyInstallmentValue = taxDebitOrder.value?.monthlyInstallmentValue?.toString()
      AnalyticsTracker.getInstance(this)
          .logPurchase(
              taxDebitOrder.value?.total,
              taxDebitOrder.value?.id,
              "IPVA",
              paymentType,
              registrationPlate,
              redeemCode,
              monthlyInstallments,
              monthlyInstallmentValue,
              selectedVehicle?.model,
              vehicleTaxesCheckout?.title,
              taxDebitOrder.value?.paymentMethod?.wallet,
          )

      val bundle = Bundle()
      bundle.putString("event_parameter_1", "total_debits: $hasTotalDebits")
      bundle.putString("event_parameter_2", "IPVA")
      bundle.putString("event_parameter_3", benefitsCampaignLabel)

      AnalyticsTracker.getInstance(this).logEvent(bundle, "finish_payment_flow")

      if (!handleAuthStep(taxDebitOrder.value)) {
        DelayedTasks.postDelayed(this, { requestVehicleDebits(false) }, 2500L, false)
      }
    }
  }

  @Subscribe
  fun onEvent(event: PaymentFailureEvent) {
    if (event.request == orderPaymentEvent) {
      hideLottieLoading()
      hideLoading()
      DialogUtils.handleError(this, event, 1, screenName)
      hasPaymentError = true

      val bundle = Bundle()
      // Logs the message when present, else the error, as a string ("null" when both are missing).
      bundle.putString("event_parameter_1", (event.message ?: event.error).toString())
      bundle.putString("event_parameter_2", benefitsCampaignLabel)
      AnalyticsTracker.getInstance(this).logEvent(bundle, "finish_payment_flow_error")
    }
  }

  /**
   * Reply to the processing request: authentication if the order needs it; otherwise clear the
   * loaders and poll again after 2500 ms.
   */
  @Subscribe
  fun onEvent(event: TaxDebitOrderEvent) {
    val order = event.taxDebitOrder
    if (event.target == paymentProcessingEvent) {
      taxDebitOrder.value = order
      if (!handleAuthStep(order)) {
        hideLottieLoading()
        hideLoading()

        DelayedTasks.postDelayed(this, { requestVehicleDebits(false) }, 2500L, false)
      }
    }
  }

  @Subscribe
  fun onEvent(event: ScheduleFailure) {
    if (event.request == paymentProcessingEvent) {
      hideLottieLoading()
      hideLoading()
      hasPaymentError = true
      DialogUtils.handleError(this, event, 1, screenName)
    }
  }

  /**
   * Registration succeeded. The vehicle is rebuilt from the challenge's plate, renavam and state,
   * stored in every vehicle holder, and the debits are reloaded with the Lottie loader.
   */
  @Subscribe
  fun onEvent(event: VehicleRegistrationSuccess) {
    val request = event.target
    if (request == vehicleChallenge) {
      hideLoading()
      val challenge = request as VehicleRegistrationRequest?
      selectedVehicle =
          VehicleUtils.createVehicle(
              challenge?.registrationPlate,
              challenge?.vehicle?.renavam,
              challenge?.vehicle?.state,
          )
      vehicle.value = selectedVehicle
      selectedVehicleState.value = selectedVehicle

      requestVehicleDebits(true)
    }
  }

  @Subscribe
  fun onEvent(event: VehicleRegistrationFailure) {
    if (event.request == vehicleChallenge) {
      hideLoading()
      DialogUtils.handleError(this, event, 1, screenName)
    }
  }

  @Subscribe
  fun onEvent(event: RequiredDocumentsEvent) {
    if (event.target == documentsRequest) {
      hideLoading()
      val response = event.requiredDocuments
      // A rejected reply that lists required documents stops here. Web validation opens only when
      // both its url and callbackUrl are non-empty, and the NPS prompt is skipped either way.
      if (!event.accepted && response != null) {
        if (!response.requiredDocuments.isNullOrEmpty()) {
          if (!response.webValidation?.url.isNullOrEmpty() &&
              !response.webValidation?.callbackUrl.isNullOrEmpty()) {
            val bundle = bundleOf("payment_context" to "IPVA")
            AnalyticsTracker.getInstance(this).logEvent(bundle, "pre_aproved_payment")

            openWebValidation(response.webValidation?.url)
          }
          return
        }
      }

      if (response != null) {
        // Missing flags count as false when deciding whether showNpsIfDue may prompt.
        val showBrandAmbassador = response.showBrandAmbassador ?: false
        val npsReview = response.npsReview ?: false

        showNpsIfDue(showBrandAmbassador, npsReview)
      }
    }
  }

  @Subscribe
  fun onEvent(event: CancelFailedEvent) {
    // Matched against the documents request; it clears the overlay and marks the payment as
    // failed.
    if (event.request == documentsRequest) {
      hideLoading()
      hasPaymentError = true
    }
  }
}
