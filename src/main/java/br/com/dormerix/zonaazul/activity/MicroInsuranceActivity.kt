package br.com.dormerix.zonaazul.activity

import adapters.ActivationBalanceAdapter
import app.dispatch.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import result.ApiResult
import app.base.BaseActivity2
import app.base.MicroInsuranceClickHandler
import app.base.UiRunnable
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.model.MicroInsurance
import br.com.dormerix.zonaazul.model.MicroInsuranceBody
import br.com.dormerix.zonaazul.model.MicroInsuranceProduct
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.UserAddress
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import app.api.callback.IdentifierValue
import app.api.callback.MicroInsuranceEvent
import app.api.callback.MicroInsuranceRequest
import app.api.callback.OrderDetailFailedEvent
import app.api.callback.OrderDetailEvent
import app.api.callback.OrderUpdateFailedEvent
import app.api.callback.OrderUpdated
import app.api.callback.PaymentRequest
import app.api.callback.SignatureFailure
import app.session2.SessionManager2
import app.databinding.MicroInsuranceBinding
import decoration.SpacingItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.dispatch4.MultiTypeHandler
import app.media.MediaServices
import ui.ComposeSpacers

class MicroInsuranceActivity : BaseActivity2() {

    lateinit var binding: MicroInsuranceBinding
    var coverageAdapter: ActivationBalanceAdapter? = null
    var optedIn = false
    var microInsurance: MicroInsurance? = null
    var product: MicroInsuranceProduct? = null
    var hasAddress: Boolean = false
    var userAddress: UserAddress? = null
    var paymentFlow = false
    var pendingPaymentRequest: PaymentRequest? = null
    var submitRequest: MicroInsuranceRequest? = null
    var orderStatusRequest: IdentifierValue? = null
    var order: Order? = null
    var paymentType: String? = null
    var activationId: Long? = null
    var walletName: String? = null
    var selectedPaymentMethod: PaymentMethod? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set up the binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_micro_insurance)

        vehicle = intent?.getParcelableExtra("VEHICLE_EXTRA")
        if (vehicle == null) {
            vehicle = SessionManager2.getSelectedVehicle(this)
        }

        // The app bar is pushed below the status bar, and the submit button is lifted above the
        // navigation bar.
        val params = binding.appBar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = AppUtils.getStatusBarHeight()
        binding.appBar.layoutParams = params

        val submitParams = binding.submit.layoutParams as ViewGroup.MarginLayoutParams
        submitParams.bottomMargin = AppUtils.getNavigationBarHeight(this)
        binding.submit.layoutParams = submitParams

        userAddress = intent.getParcelableExtra("userAddress")
        microInsurance = intent.getParcelableExtra("microInsurance")
        paymentType = intent.getStringExtra("paymentType")
        // A missing extra gives -1, not null, and that -1 is later sent as body.activationId.
        activationId = intent.getLongExtra("activationId", -1)

        product = microInsurance?.product
        hasAddress = microInsurance?.hasAddress == true
        paymentFlow = savedInstanceState != null && savedInstanceState.getBoolean("paymentFlow")

        screenName = AnalyticsTracker.screenName(null, R.string.screen_micro_insurance, this)

        binding.microInsurance = microInsurance

        binding.addressRow.setOnClickListener(MicroInsuranceClickHandler(this, 0))

        binding.changeAddress.setOnClickListener(MicroInsuranceClickHandler(this, 1))

        binding.paymentOptions.googlePayOption.root.setOnClickListener(MicroInsuranceClickHandler(this, 2))

        binding.paymentOptions.otherOption.setOnClickListener(MicroInsuranceClickHandler(this, 3))

        binding.submit.setOnClickListener(MicroInsuranceClickHandler(this, 4))

        coverageAdapter = ActivationBalanceAdapter(this, R.layout.item_micro_insurance_coverage, 45, null)
        val itemDecoration = SpacingItemDecoration(AppUtils.dpToPx(5f).toInt(), AppUtils.dpToPx(5f).toInt(), 0, 0, true)
        binding.coverageList.addItemDecoration(itemDecoration)
        ComposeSpacers.setupRecyclerView(binding.coverageList, 0)
        binding.coverageList.adapter = coverageAdapter
        binding.coverageList.isNestedScrollingEnabled = false

        // An address passed in counts as opted in even when the server flag is false. The
        // MicroInsuranceEvent handler later resets this from the server flag alone.
        optedIn = (microInsurance?.hasOptedIn == true || userAddress != null)
        binding.optedIn = optedIn

        // With an address passed in, opt-in set and no payment being restored, this fires the
        // submit button's own click handler as if tapped. Otherwise the product and payment data
        // are requested first.
        if (userAddress != null && optedIn && !paymentFlow) {
            binding.submit.callOnClick()
        } else {
            sendPaymentRequest()
        }
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        onBackNavigated()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The key must match the one read in onCreate.
        outState.putBoolean("paymentFlow", paymentFlow)

        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for request code 321 carries a chosen payment method. Every other
        // result goes to the base class.
        if (requestCode == 321 && resultCode == Activity.RESULT_OK) {
            selectedPaymentMethod = data?.getParcelableExtra("paymentMethod")
            // A wallet name is kept only when the wallet is exactly "GOOGLEPAY". Any other wallet
            // yields null, and the request then falls back to a method id.
            walletName = if (selectedPaymentMethod?.wallet != null &&
                    selectedPaymentMethod?.wallet == "GOOGLEPAY")
                selectedPaymentMethod?.wallet
            else null
            sendPaymentRequest()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun sendPaymentRequest() {
        showLoading()

        // The wallet argument depends only on Google Pay being ready, not on what the user picked.
        val isReady = (application as App).googlePayService?.googlePayIsReadyEvent?.hasPaymentMethod == true

        val wallet = if (isReady) "GOOGLEPAY" else null

        // The method id is sent only when there is no wallet name. An explicitly selected method
        // wins over the product's preferred method, and with a wallet name the id is null.
        pendingPaymentRequest = PaymentRequest(
                if (walletName == null) {
                    val paymentMethod = selectedPaymentMethod
                    if (paymentMethod != null) paymentMethod.id else microInsurance?.product?.preferredPaymentMethod?.id
                } else {
                    null
                },
                wallet,
                walletName,
                vehicle?.registrationPlate
        )
        // Each call replaces pendingPaymentRequest, so only the reply to the latest request passes
        // the check in the event handlers.
        EventBus.getDefault().post(pendingPaymentRequest)
    }

    override fun submitPayment(paymentRequest: OrderPaymentRequest?, fingerprint: PaymentFingerprintBody?) {
        super.submitPayment(paymentRequest, fingerprint)
        paymentRequest ?: return

        val paymentMethod = paymentRequest.paymentMethod
        showLoading()
        // Nothing is submitted when validation fails.
        if (validatePayment(paymentMethod, paymentRequest, fingerprint)) {
            val body = MicroInsuranceBody()
            body.productId = microInsurance?.product?.id
            body.total = microInsurance?.product?.price
            body.issuer = paymentRequest.issuer
            body.account = paymentRequest.account
            body.agency = paymentRequest.agency
            body.document = paymentRequest.document
            body.paymentMethodId = paymentRequest.methodId
            // The request's own type wins, and the method's type is used only when that is null.
            body.paymentType = paymentRequest.paymentMethodType ?: (paymentMethod?.type)
            body.redeemCode = paymentRequest.redeemCode
            body.tfa = paymentRequest.tfa
            body.token = paymentRequest.token
            body.tokenType = paymentRequest.tokenType
            body.walletCardProcessor = paymentRequest.walletCardProcessor
            body.walletCardType = paymentRequest.walletCardType
            body.walletCardType = paymentRequest.walletCardType
            body.walletAuthorizationAmount = paymentRequest.walletAuthorizationAmount
            body.activationId = activationId
            body.userAddress = userAddress
            body.fingerprint = fingerprint

            showLoading()
            submitRequest = MicroInsuranceRequest(body, vehicle?.registrationPlate)
            EventBus.getDefault().post(submitRequest)
        }
    }

    @Subscribe
    fun onEvent(event: MicroInsuranceEvent) {
        // Replies are matched against the stored request, so replies to other or superseded
        // requests are ignored.
        if (event.target == pendingPaymentRequest) {
            hideLoading()

            microInsurance = event.microInsurance
            product = microInsurance?.product
            hasAddress = microInsurance?.hasAddress == true

            binding.microInsurance = microInsurance
            // A null product name falls back to the fixed title.
            binding.productName.text = microInsurance?.product?.name ?: "Seguro Bens Protegidos"

            // From here on, opt-in follows only the server flag, and the address-based opt-in set
            // in onCreate is dropped.
            optedIn = microInsurance?.hasOptedIn == true
            binding.optedIn = optedIn

            coverageAdapter?.setItems(microInsurance?.productCoverages)

            // A null list is treated like an empty one and shows the no-coverage text.
            if (!microInsurance?.productCoverages.isNullOrEmpty()) {
                binding.coverageList.visibility = View.VISIBLE
                binding.noCoverageText.visibility = View.GONE
            } else {
                binding.coverageList.visibility = View.GONE
                binding.noCoverageText.visibility = View.VISIBLE
            }

        }
    }

    @Subscribe
    fun onEvent(event: SignatureFailure) {
        if (event.request == pendingPaymentRequest) {
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: OrderDetailEvent) {
        if (event.target == this.submitRequest) {
            // Any reply to the submit ends the payment flow, so a recreated activity will not
            // auto-submit again.
            paymentFlow = false
            order = event.order

             // These two statuses need an extra authentication step before a final status exists,
             // so loading stays visible. All other statuses go to handleOrderStatus.
             if (order?.status == "AUTH_FINGERPRINT") {
                showLoading()
                startFingerprintAuthentication(order?.id, "MICRO_INSURANCE")
            } else if (order?.status == "AUTH_CHALLENGE") {
                showLoading()
                startChallengeAuthentication(order?.id, "MICRO_INSURANCE")
            } else {
                 handleOrderStatus()
            }
        }
    }

    @Subscribe
    fun onEvent(event: OrderDetailFailedEvent) {
        if (event.request == submitRequest) {
            paymentFlow = false
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: OrderUpdated) {
        // This is the same status branching as the submit reply, applied to the polled order.
        if (event.target == orderStatusRequest) {
            order = event.order
            if (order?.status == "AUTH_FINGERPRINT") {
                showLoading()
                startFingerprintAuthentication(order?.id, "MICRO_INSURANCE")
            } else if (order?.status == "AUTH_CHALLENGE") {
                showLoading()
                startChallengeAuthentication(order?.id, "MICRO_INSURANCE")
            } else {
                handleOrderStatus()
            }
        }
    }

    override fun refreshOrderStatus(important: Boolean) {
        if (important) {
            showLoading()
        }
        // order?.id is null when no order has arrived yet. Replacing the stored request makes
        // older status replies be ignored.
        orderStatusRequest = IdentifierValue(order?.id)
        EventBus.getDefault().post(orderStatusRequest)
    }

    @Subscribe
    fun onEvent(event: OrderUpdateFailedEvent) {
        if (event.request == orderStatusRequest) {
            hideLoading()
            handleOrderStatusFailure(event)
        }
    }

    override fun onOrderUpdated(order: Order?) {
        this.order = order
        handleOrderStatus()
    }

    fun handleOrderStatus() {
        // PROCESSING posts UiRunnable action 2 after 2500 ms. Statuses not listed here, including
        // null, change nothing on screen, and loading is left as it was.
        when (order?.status) {
            "REJECTED", "PAYMENT_REJECTED", "ERROR" -> {
                hideLoading()
                MediaServices.createBanner(this, null)
                        .showError(1L,
                                getString(R.string.global_payment_denied_title))
            }
            "PROCESSING" -> DelayedTasks.postDelayed(this, UiRunnable(this, 2), 2500, false)
            "APPROVED", "PAYMENT_APPROVED", "FINISHED" -> {
                val banner = MediaServices.createBanner(this, null)
                banner.showDelayed(
                        null,
                        getString(R.string.public_parking_activation_credits_confirmation_message),
                        300L,
                        "SUCCESS")
                // Action 8 runs only once the success banner is dismissed.
                banner.setOnDismissListener(MultiTypeHandler(this, 8))
            }
        }
    }

    /**
     * These are posted with runOnUiThread, so event handlers on any thread may call them.
     */
    override fun showLoading() {
        runOnUiThread(UiRunnable(this, 0))
    }

    override fun hideLoading() {
        runOnUiThread(UiRunnable(this, 1))
    }

    override fun showError(outcome: ApiResult) {
        hideLoading()
        DialogUtils.showResponseError(this, outcome, 1, screenName)
    }
}
