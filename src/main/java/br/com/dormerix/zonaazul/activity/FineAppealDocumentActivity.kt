/*
 * Drives one fine appeal from creation or lookup through payment. onStart picks the path: with an
 * item from the intent or saved state it fetches details (flowType DETAIL); otherwise it turns the
 * typeform response into a map and posts a creation request. Each request object is kept in a
 * field, and every subscriber acts only on replies identical to it. After the payment sheet
 * gathers a method, submitPayment posts the order. Order replies go to fingerprint or challenge
 * authentication or to showOrderStatus, which for PROCESSING switches flowType to ORDER and
 * schedules a delayed task. Back navigation closes open sheets before returning to the dashboard.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.graphics.BlurMaskFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.MaskFilterSpan
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import result.ApiResult
import app.base.BaseActivity2
import app.base.PaymentFlowActivity
import br.com.dormerix.zonaazul.model.PaymentOption
import br.com.dormerix.zonaazul.model.PaymentMethod
import app.base.CallbackRouter
import base.DocumentClickListener
import app.base.FineAppealDocumentTask
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.model.FineAppeal
import br.com.dormerix.zonaazul.model.FineAppealBody
import br.com.dormerix.zonaazul.model.FineAppealItem
import br.com.dormerix.zonaazul.model.FineAppealOrderBody
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.form.QuoteSheet
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import app.api.callback.AccountIdRequest
import app.api.callback.FineAppealItemRemovedEvent
import app.api.callback.FineAppealEvent
import app.api.callback.FineAppealEvent2
import app.api.callback.FineAppealRequest
import app.api.callback.FineAppealRequest2
import app.api.callback.IdAndTextHolder
import app.api.callback.InvoiceFailureEvent
import app.api.callback.OrderCompletedEvent
import app.api.callback.FineAppealOrderLoadFailedEvent
import app.api.callback.ValueEventB
import app.api.callback.FineAppealOrderCreateFailedEvent
import app.api.callback.OrderSelectedEvent
import app.api.callback.ServerFailure
import app.api.callback.VehicleRequestFailed
import com.google.gson.Gson
import app.session2.SessionManager2
import app.databinding.FineAppealDocumentBinding
import app.dispatch3.ActionDispatcher
import app.events2.BookingAvailabilityCards
import app.ui.widgets.NotificationView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.payment.PaymentPresenter
import app.sheet.ConfirmDocumentSheet
import app.sheet.PaymentOptionsInfoSheet
import java.io.UnsupportedEncodingException

@StabilityInferred(parameters = 0)
class FineAppealDocumentActivity : BaseActivity2(), PaymentFlowActivity {

    lateinit var binding: FineAppealDocumentBinding
    override var pendingPaymentMethod: PaymentMethod? = null
    override var pendingPaymentOption: PaymentOption? = null
    override var selectionCleared = false
    var documentSheet: ConfirmDocumentSheet? = null
    var barrierSheet: PaymentPresenter? = null
    var feeSheet: PaymentOptionsInfoSheet? = null
    /**
     * Token of the detail request posted by requestDetails. Both its success handler
     * (FineAppealEvent) and its failure handler (InvoiceFailureEvent) match on it.
     */
    var paymentRequest: IdAndTextHolder? = null
    /**
     * Token of the appeal creation request posted from onStart when no item is available.
     */
    var fineAppealRequest: FineAppealRequest2? = null
    var documentsRequest: AccountIdRequest? = null
    /**
     * Token of the order-creation request from submitPayment. Its completion and failure replies
     * are matched against it.
     */
    var orderPaymentToken: FineAppealRequest? = null
    /**
     * Token of the order lookup that requestDetails posts when flowType is ORDER.
     */
    var orderRequest: ValueEventB? = null
    var typeformResponse: String? = null
    var fineAppeal: FineAppeal? = null
    var fineAppealItem: FineAppealItem? = null
    var order: Order? = null
    var quoteSheet: QuoteSheet? = null
    /**
     * Either "DETAIL" or "ORDER". It selects which request requestDetails posts; any other value,
     * null included, posts nothing.
     */
    var flowType: String? = null

    override fun onBackPressed() {
        // Handles the innermost open UI first. The payment sheet steps back if it can, otherwise
        // it is dismissed; an expanded document sheet is hidden. Only when neither is open does
        // the screen leave.
        if (barrierSheet?.isShown == true) {
            if (barrierSheet?.canBack == true) {
                barrierSheet?.goBack()
            } else {
                barrierSheet?.dismiss(true)
            }
        } else if (documentSheet?.isExpanded() == true) {
            documentSheet?.hide()
        } else {
            val intent = Intent(this, FineAppealDashboardActivity::class.java)
            // CLEAR_TOP brings an existing dashboard in the back stack to the front and removes
            // the activities above it, instead of stacking a new copy. The vehicle is forwarded so
            // the dashboard loads for the same one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("VEHICLE_EXTRA", selectedVehicle)
            startActivity(intent)
            finishAfterTransition()
            animateSlideInLeft()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fine_appeal_document)

        val intent = intent

        fineAppealItem = intent?.getParcelableExtra("fineAppealItem")

        // The intent extra comes first, then the saved state. onSaveInstanceState fills the saved
        // state with the item taken from a created appeal, so a recreated activity goes straight
        // to the DETAIL path.
        fineAppealItem = fineAppealItem
            ?: savedInstanceState?.getParcelable("fineAppealItem")

        selectedVehicle = intent?.getParcelableExtra("VEHICLE_EXTRA")

        if (selectedVehicle == null) {
            selectedVehicle = SessionManager2.loadSelectedVehicle(this)
        }

        typeformResponse = intent?.getStringExtra("typeform_response")

        // Normal-style blur with a radius of 15 pixels, applied to the span set below.
        val blurMaskFilter = BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL)
        val spannable1 =
            SpannableString("Curabitur vestibulum dapibus dui, at tincidunt purus semper et. Proin vitae placerat dui. Cras ac turpis vel lorem pellentesque maximus. In viverra venenatis sem, et vestibulum quam suscipit lobortis. Vestibulum venenatis erat quis vehicula laoreet. Duis ullamcorper malesuada dui, ut efficitur enim gravida in. Nam facilisis metus nulla, a pretium lacus ultrices eget. Praesent mattis lorem at auctor pretium. In sit amet quam sit amet metus vulputate facilisis eget maximus tellus. Proin pulvinar elit pretium orci rutrum fringilla. Duis aliquam et eros et vehicula. Donec nec arcu at enim aliquet luctus mollis vitae enim. Nullam molestie neque tincidunt dictum ullamcorper. Vivamus congue lobortis orci, eget venenatis enim pretium sed. Duis quis hendrerit nulla, eget tincidunt magna. Praesent fermentum imperdiet odio ut rutrum.")

        binding.description = spannable1

        // Blurs the placeholder text shown behind the document
        spannable1.setSpan(
            MaskFilterSpan(blurMaskFilter),
            0,
            834,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.primaryButton.setOnClickListener(DocumentClickListener(this, 0))
        binding.sheetInclude.root.setOnClickListener(DocumentClickListener(this, 1))
        binding.feeContainer.feeButton.setOnClickListener(DocumentClickListener(this, 2))
        binding.closeButton.setOnClickListener(DocumentClickListener(this, 3))

        documentSheet = ConfirmDocumentSheet(this)
        documentSheet?.listener = BookingAvailabilityCards(this, 8)

        barrierSheet = PaymentPresenter(this)
        barrierSheet?.setDismissEventListener(CallbackRouter(this, 6))

        val globalConfig = AppUtils.getJsonConfig("fine_appeal_service_fee_info")

        // Without this remote config entry, quoteSheet stays null and showFeeInfo does nothing.
        if (globalConfig != null)
            quoteSheet =
                Gson().fromJson(globalConfig.toString(), QuoteSheet::class.java)

        feeSheet = PaymentOptionsInfoSheet(this)
    }

    @Subscribe
    fun onEvent(result: InvoiceFailureEvent) {
        if (result.request === paymentRequest) {
            hideLoading()
            handleNetworkError(result)
        }
    }

    @Subscribe
    fun onEvent(result: FineAppealEvent2) {
        if (result.target === fineAppealRequest) {
            hideLoading()
            fineAppeal = result.fineAppeal
            binding.bind(fineAppeal)
            // Keeping the item here is what lets onSaveInstanceState store it, so a recreated
            // screen requests details instead of creating the appeal again.
            fineAppealItem = fineAppeal?.item
        }
    }

    @Subscribe
    fun onEvent(result: VehicleRequestFailed) {
        if (result.request === fineAppealRequest) {
            hideLoading()
            DialogUtils.showResponseError(this, result, 1, logTag)
        }
    }

    @Subscribe
    fun onEvent(result: FineAppealEvent) {
        if (result.target === paymentRequest) {
            hideLoading()
            fineAppeal = result.appeal
            binding.bind(fineAppeal)
        }
    }

    @Subscribe
    fun onEvent(result: FineAppealItemRemovedEvent) {
        if (result.target === documentsRequest) {
            hideLoading()
            // Leaves through the same back logic, which returns to the dashboard when no sheet is
            // open.
            onBackPressed()
        }
    }

    @Subscribe
    fun onEvent(result: ServerFailure) {
        if (result.request === documentsRequest) {
            hideLoading()
            DialogUtils.showResponseError(this, result, 1, logTag)
        }
    }

    @Subscribe
    fun onEvent(result: OrderCompletedEvent) {
        if (result.target === orderPaymentToken) {
            order = result.order
            // The status decides the next step. The two AUTH statuses start authentication for the
            // order id with the FINE_APPEAL tag and keep the loader up; any other status goes to
            // showOrderStatus.
            if (order?.status == "AUTH_FINGERPRINT") {
                showLoading()
                startFingerprintAuthentication(order?.id, "FINE_APPEAL")
            } else if (order?.status == "AUTH_CHALLENGE") {
                showLoading()
                startChallengeAuthentication(order?.id, "FINE_APPEAL")
            } else {
                showOrderStatus()
            }
        }
    }

    @Subscribe
    fun onEvent(result: FineAppealOrderCreateFailedEvent) {
        if (result.request === orderPaymentToken) {
            hideLoading()
            DialogUtils.showResponseError(this, result, 1, logTag)
        }
    }

    @Subscribe
    fun onEvent(result: OrderSelectedEvent) {
        // Same status dispatch as the OrderCompletedEvent handler, applied to replies for the
        // order lookup posted by requestDetails.
        if (result.target === orderRequest) {
            order = result.order
            if (order?.status == "AUTH_FINGERPRINT") {
                showLoading()
                startFingerprintAuthentication(order?.id, "FINE_APPEAL")
            } else if (order?.status == "AUTH_CHALLENGE") {
                showLoading()
                startChallengeAuthentication(order?.id, "FINE_APPEAL")
            } else {
                showOrderStatus()
            }
        }
    }

    @Subscribe
    fun onEvent(result: FineAppealOrderLoadFailedEvent) {
        if (result.request === orderRequest) {
            hideLoading()
            handleNetworkError(result)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("fineAppealItem", fineAppealItem)

        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        // The map stays null if parsing throws. A response that cannot be parsed therefore ends in
        // the last branch, which only hides the loader.
        var map: Map<String, String?>? = null

        try {
            map = DateUtils.parseToMap(typeformResponse)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // "GOOGLEPAY" is sent only when the Google Pay service reports a usable payment method;
        // otherwise null is sent.
        val googlePaySupported =
            if ((application as App).googlePayService.googlePayIsReadyEvent.hasPaymentMethod)
                "GOOGLEPAY" else null

        showLoading()

        // A known item always wins over the typeform data. With no item and a non-empty map, the
        // appeal is created with the vehicle's plate. With neither, nothing is posted and the
        // loader is hidden again.
        if (fineAppealItem != null) {
            flowType = "DETAIL"
            requestDetails(false)
        } else if (map != null && !map.isEmpty()) {
            val body = FineAppealBody(
                map,
                selectedVehicle?.registrationPlate,
                null,
                googlePaySupported
            )
            fineAppealRequest = FineAppealRequest2(body)
            EventBus.getDefault().post(fineAppealRequest)
        } else {
            hideLoading()
        }
    }

    override fun onOrderCreated(order: Order?) {
        this.order = order
        showOrderStatus()
    }

    /**
     * The flag only decides whether the loader is shown here. onStart passes false because it has
     * already shown the loader.
     */
    fun requestDetails(requestFineAppeal: Boolean) {
        if (requestFineAppeal) {
            showLoading()
        }
        if (flowType == "DETAIL") {
            val supportedGateways =
                if ((application as App).googlePayService.googlePayIsReadyEvent.hasPaymentMethod)
                    "GOOGLEPAY" else null
            // Sends the item id, null when no item is set, together with the same wallet flag that
            // onStart computes.
            paymentRequest = IdAndTextHolder(fineAppealItem?.id, supportedGateways)
            EventBus.getDefault().post(paymentRequest)
        } else if (flowType == "ORDER") {
            // Looks the order up by its id; the reply goes through the OrderSelectedEvent handler,
            // which can schedule another lookup.
            orderRequest = ValueEventB(order?.id)
            EventBus.getDefault().post(orderRequest)
        }
    }

    override fun showLoading() {
        // runOnUiThread lets showLoading and hideLoading be called from subscriber methods and
        // delayed tasks regardless of the calling thread.
        runOnUiThread(FineAppealDocumentTask(this, 0))
    }

    override fun hideLoading() {
        runOnUiThread(FineAppealDocumentTask(this, 2))
    }

    override fun handleNetworkError(result: ApiResult?) {
        // Hides the loader first, so an error never leaves it spinning behind the dialog.
        hideLoading()
        DialogUtils.showResponseError(this, result, 1, logTag)
    }

    override fun submitPayment(request: OrderPaymentRequest?, body: PaymentFingerprintBody?) {
        super.submitPayment(request, body)
        // The base passes no request only when no payment was chosen: nothing to order then.
        val orderPaymentRequest = request ?: return
        val method = orderPaymentRequest.paymentMethod
        showLoading()
        if (validatePayment(method, orderPaymentRequest, body)) {
            // The request's own payment type takes precedence; the method's type is used only when
            // it is null.
            val paymentType = orderPaymentRequest.paymentMethodType ?: method.type
            val orderPaymentBody = FineAppealOrderBody()
            orderPaymentBody.itemId = fineAppealItem?.id
            // The total is the appeal's display total at submit time, and it is null if no appeal
            // has been loaded.
            orderPaymentBody.total = fineAppeal?.totalDisplay
            orderPaymentBody.paymentType = paymentType
            orderPaymentBody.paymentMethodId = orderPaymentRequest.methodId
            orderPaymentBody.token = orderPaymentRequest.token
            orderPaymentBody.tokenType = orderPaymentRequest.tokenType
            orderPaymentBody.tfa = orderPaymentRequest.tfa
            orderPaymentBody.redeemCode = orderPaymentRequest.redeemCode
            orderPaymentBody.walletCardProcessor = orderPaymentRequest.walletCardProcessor
            orderPaymentBody.walletCardType = orderPaymentRequest.walletCardType
            orderPaymentBody.walletAuthorizationAmount =
                orderPaymentRequest.walletAuthorizationAmount
            orderPaymentBody.fingerprint = body
            // Stored before posting so that the order handlers accept only replies to this
            // submission.
            orderPaymentToken = FineAppealRequest(orderPaymentBody)
            EventBus.getDefault().post(orderPaymentToken)
        }
    }

    /** The appeal's payment options in the payment sheet (as CallbackRouter.onPaymentOptionsRequested). */
    fun openPaymentOptions() {
        // Nothing opens until an appeal with payment options has loaded. The sheet receives the
        // product key "fines".
        val options = fineAppeal?.paymentOptions ?: return
        barrierSheet?.show(this, options, "FINES".lowercase())
    }

    /** Expands the document confirmation sheet; its confirm posts the documents request. */
    fun expandDocumentSheet() {
        documentSheet?.show()
    }

    /** The service fee explanation, when the remote config has one. */
    fun showFeeInfo() {
        val info = quoteSheet ?: return
        feeSheet?.bindPaymentInfo(info)
        feeSheet?.show()
    }

    fun showOrderStatus() {
        when (order?.status) {
            "PAYMENT_APPROVED", "FINISHED", "APPROVED" -> {
                val notification = NotificationView.obtain(this)
                notification.showDelayed(
                    null,
                    getString(R.string.public_parking_activation_credits_confirmation_message),
                    300L,
                    "SUCCESS"
                )
                notification.setOnDismissListener(ActionDispatcher(this as Any, 10))
            }

            "PAYMENT_REJECTED", "REJECTED", "ERROR" -> {
                // These failure statuses hide the loader and show the payment-denied error.
                hideLoading()
                NotificationView.obtain(this).showError(1L, getString(R.string.global_payment_denied_title))
            }

            "PROCESSING" -> {
                // Polls the order status again after a short delay
                flowType = "ORDER"
                DelayedTasks.postDelayed(this, FineAppealDocumentTask(this, 1), 2500L, false)
            }
        }
    }
}
