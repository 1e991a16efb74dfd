/*
 * Shows the saved billing address and, once a result comes back for request code 324 with
 * RESULT_OK, places a bank slip order by posting a request object on the EventBus. The request
 * type is chosen from paymentType and productOrder's type. Each request object is kept in a field,
 * and every @Subscribe handler compares event.target by identity against that field, so only
 * replies to this screen's latest request are handled. A successful reply opens
 * PendingBankSlipActivity with request code 325, and its result finishes this screen with result
 * 5. onCreate must read the extras first; onStart then asks for the address, and the generate
 * button stays disabled until that address arrives.
 */
package br.com.dormerix.zonaazul.activity

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base.BankSlipClickListener
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.ChargebackOrderRequest
import br.com.dormerix.zonaazul.model.CorporateBody
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.ProductOrder
import br.com.dormerix.zonaazul.model.Redeem
import br.com.dormerix.zonaazul.model.RegularizationOrderRequest
import br.com.dormerix.zonaazul.model.TaxOrderRequest
import br.com.dormerix.zonaazul.model.UserAddress
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.WalletOrderRequest
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import app.databinding.ActivityBankSlipBinding as BankSlipBinding
import app.api.callback.AddressDetailEvent
import app.api.callback.BillingFailure2
import app.api.callback.ChargebackRequest
import app.api.callback.CodedFailure
import app.api.callback.CorporateEntry
import app.api.callback.CorporateJoinedEvent
import app.api.callback.DebitRequestFailed
import app.api.callback.EmptyRequest
import app.api.callback.ExportRequestFailed
import app.api.callback.FineFailure
import app.api.callback.OrderCreated
import app.api.callback.OrderEvent
import app.api.callback.OrderEvent3
import app.api.callback.OrderRefundEvent
import app.api.callback.PaymentFailureEvent
import app.api.callback.RegularizationRequest
import app.api.callback.WalletOrderFailed
import app.api.callback.RouteIdNoteRequest
import app.api.callback.TaxDebitOrderDetailEvent
import app.api.callback.TaxOrderHolder
import app.api.callback.WalletOrder
import app.dispatch4.MultiTypeHandler
import java.util.Locale
import kotlin.properties.Delegates
import app.ui.widgets.NotificationView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.session2.SessionManager2
import app.sheet.BankSlipAddressSheet
import app.ui.widgets.ClickDispatcher

class BankSlipActivity : BaseActivity2() {

    /**
     * Assigned in onCreate; every handler and onActivityResult uses it, so none of them may run
     * before onCreate.
     */
    lateinit var binding: BankSlipBinding

    // Vars
    var productOrder: ProductOrder? = null
    var redeem: Redeem? = null
    var paymentType: String? = null
    var quotaType: String? = null
    var vehicle: Vehicle? = null
    /**
     * Delegates.notNull makes any read before onCreate assigns it throw IllegalStateException.
     */
    var autoAsyncPayment by Delegates.notNull<Boolean>()
    var taxOrderRequest: TaxOrderRequest? = null
    var productBuyRequest: ProductBuyRequest? = null

    // Request events
    var orderEvent: RouteIdNoteRequest? = null
    var corporateOrderEvent: CorporateEntry? = null
    var walletOrderEvent: WalletOrder? = null
    var taxOrderEvent: TaxOrderHolder? = null
    var chargebackOrderEvent: ChargebackRequest? = null
    var regularizationOrderEvent: RegularizationRequest? = null

    // Address
    var addressRequest: EmptyRequest? = null
    @JvmField
    var address: UserAddress? = null
    @JvmField
    var overlay: BankSlipAddressSheet? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bank_slip)

        // Setup toolbar
        setSupportActionBar(binding.header.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Adds the navigation bar height to the generate button's bottom margin, so the button
        // sits above that bar.
        AppUtils.getNavigationBarHeight(this).also { bottom ->
            val layoutParams = binding.generateButton.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = bottom
            binding.generateButton.layoutParams = layoutParams
        }
        binding.header.titleView.setText(R.string.payment_bankslip_navigation_title)
        intent.let {
            quotaType = it.getStringExtra("quotaType")
            // The typed getParcelableExtra overload exists only from API 33 (TIRAMISU). Older
            // versions fall back to the untyped call, and the same split is used for each
            // parcelable extra below.
            productOrder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableExtra("productOrder", ProductOrder::class.java) else it.getParcelableExtra("productOrder")
            redeem =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableExtra("redeem", Redeem::class.java) else it.getParcelableExtra("redeem")
            paymentType = it.getStringExtra("paymentType")
            vehicle =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableExtra("VEHICLE_EXTRA", Vehicle::class.java) else it.getParcelableExtra("VEHICLE_EXTRA")
            taxOrderRequest =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableExtra("taxOrderRequest", TaxOrderRequest::class.java) else it.getParcelableExtra("taxOrderRequest")
            // A missing extra gives false.
            autoAsyncPayment = it.getBooleanExtra("autoAsyncPayment", false)
            // Sets the class loader before productBuyRequest is read, so that its classes,
            // including the bundle read just below, can be unparcelled.
            it.setExtrasClassLoader(ProductBuyRequest::class.java.classLoader)

            productBuyRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra("productBuyRequest", ProductBuyRequest::class.java)
            } else {
                it.getParcelableExtra("productBuyRequest")
            }
            // The licensing's confirmation hands its order on in the purchase's bundle, paid here by bank slip.
            if (taxOrderRequest == null) taxOrderRequest = productBuyRequest?.bundleExtra?.getParcelable<TaxOrderRequest>("taxOrderRequest")?.also { it.paymentType = "BANKSLIP" }
        }
        binding.setProductOrder(productOrder)
        // With autoAsyncPayment set, the layout gets no redeem even when the extra carried one.
        // The redeem field itself still feeds the order requests and analytics below.
        binding.setRedeem(if (autoAsyncPayment) null else redeem)

        // Create a valid analytics screen hit name
        logTag = AnalyticsTracker.createScreenName(null, R.string.screen_bank_slip, this)

        // Initialize views
        binding.loadingView.hide()
        // Disabled here and enabled only by a matching AddressDetailEvent. A 406 address failure
        // leaves it as it was.
        binding.generateButton.isEnabled = false
        binding.generateButton.setOnClickListener(BankSlipClickListener(this, 0))
        binding.header.helpButton.setOnClickListener(BankSlipClickListener(this, 1))

        // Initialize overlays
        overlay = BankSlipAddressSheet(this)
        // The sheet's handler kind 2 is the path that ends in requestBoleto.
        overlay!!.setListener(MultiTypeHandler(this, 2))

        // Initialize address fields
        binding.addAddressButton.setOnClickListener(BankSlipClickListener(this, 2))
        binding.addressLayout.setOnClickListener(BankSlipClickListener(this, 3))
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    override fun onStart() {
        super.onStart()
        // Shown on every start and hidden again by either the AddressDetailEvent or the
        // FineFailure reply to the request posted below.
        binding.loadingView.show()

        // Dispatch address request
        addressRequest = EmptyRequest()
        EventBus.getDefault().post(addressRequest)
    }

    // region Status handlers
    @Subscribe
    fun onEvent(event: AddressDetailEvent) {
        // Hides the add button and shows the address layout even when event.address is null. In
        // that case the button is enabled but the text views keep their old contents.
        if (event.target === addressRequest) {
            binding.loadingView.hide()
            binding.addAddressButton.visibility = View.GONE
            binding.addressLayout.visibility = View.VISIBLE
            binding.generateButton.isEnabled = true

            // Address
            address = event.address
            if (address != null) {

                // Zip code
                if (address!!.zipCode != null && address!!.zipCode!!.isNotEmpty()) {
                    binding.zipCodeText.text = DateUtils.formatZip(address!!.zipCode)
                }

                // Address details
                binding.cityStateText.text = "${address!!.city} / ${address!!.state}"
                binding.streetText.text = address!!.street
                binding.numberText.text = address!!.number
                // Both a null and an empty complement are shown as "-".
                binding.complementText.text = if (address!!.complement != null)( if(address!!.complement!!.isEmpty()) "-"else  address!!.complement ) else "-"
                binding.districtText.text = address!!.district
            }
        }
    }

    @Subscribe
    fun onEvent(event: FineFailure) {
        if (event.target === addressRequest) {
            binding.loadingView.hide()
            // A 406 response shows the add address button instead of an error dialog. Any other
            // failure, or a failure with no response, goes to showResponseError.
            if (event.response != null && event.response!!.raw().code == 406) {
                binding.addAddressButton.visibility = View.VISIBLE
            } else {
                DialogUtils.showResponseError(this, event, 1, logTag)
            }
        }
    }

    /**
     * Sticky, so a reply posted while this screen was not subscribed is still delivered. Removing
     * the sticky event after a match stops it from being delivered again.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: OrderEvent3) {
        val order = event.order
        if (event.target === orderEvent) {
            EventBus.getDefault().removeStickyEvent(event)
            binding.loadingView.hide()

            // Change screens
            val intent = Intent(this, PendingBankSlipActivity::class.java)
            intent.putExtra("bankSlipSent", true)
            intent.putExtra("pendingOrder", order)
            intent.putExtra("paymentType", paymentType)
            // Any result from this request code leads onActivityResult to finish this screen with
            // result 5.
            startActivityForResult(intent, 325)

            // Analytics
            val wallet = order?.paymentMethod?.wallet
            AnalyticsTracker.getInstance(this).trackOrder(productOrder, order!!.id, "CAD", "BANKSLIP", vehicle?.registrationPlate, redeem?.code, wallet)
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: CodedFailure) {
        val extras = event.metadata
        if (event.target === orderEvent) {
            EventBus.getDefault().removeStickyEvent(event)
            binding.loadingView.hide()
            // Re-enables the content that onActivityResult disabled when the order was placed, so
            // the user can try again.
            BaseActivity2.setViewEnabled(binding.contentLayout, true)

            // For a 406, builds the notification text instead of a dialog. The label is used only
            // when the metadata has a "link". For example, message M with a link and linkLabel L
            // gives "M <u>L</u>". With a link but no linkLabel, the learn-more string is used.
            // With no link, the text is just M.
            if (event.response != null && event.response!!.raw().code == 406) {
                val documentLink = extras?.get("link") as String?

                // Link label
                val linkLabel = if (extras != null && extras.containsKey("linkLabel")) {
                    "<u>" + extras["linkLabel"] + "</u>"
                } else {
                    getString(R.string.global_learn_more_link)
                }
                val link = if (documentLink != null) " $linkLabel" else ""
                val title = event.title
                val description = "${event.message}$link"

                // Show notification
                val notification = NotificationView.obtain(this)
                // The notification is shown after a 100 ms delay, with the "ERROR" style.
                notification.showDelayed(title, description, 100L, "ERROR")
                notification.setActionListener(ClickDispatcher(this, notification, 6))
            } else {
                DialogUtils.showResponseError(this, event, 1, logTag)
            }
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: CorporateJoinedEvent) {
        val order = event.order
        if (event.target === corporateOrderEvent) {
            EventBus.getDefault().removeStickyEvent(event)
            binding.loadingView.hide()
            val intent = Intent(this, PendingBankSlipActivity::class.java)
            intent.putExtra("bankSlipSent", true)
            intent.putExtra("pendingOrder", order)
            intent.putExtra("paymentType", paymentType)
            startActivityForResult(intent, 325)

            // Analytics
            val wallet = order?.paymentMethod?.wallet
            AnalyticsTracker.getInstance(this).trackOrder(productOrder, order?.id, "CORPORATE", "BANKSLIP", vehicle?.registrationPlate, redeem?.code, wallet)
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: BillingFailure2) {
        // Only the corporate request's failure is handled here. It is removed as a sticky event
        // and the user is shown the error.
        if (event.target === corporateOrderEvent) {
            EventBus.getDefault().removeStickyEvent(event)
            binding.loadingView.hide()
            BaseActivity2.setViewEnabled(binding.contentLayout, true)
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: OrderCreated) {
        val order = event.order
        if (event.target === walletOrderEvent) {
            EventBus.getDefault().removeStickyEvent(event)
            binding.loadingView.hide()
            val intent = Intent(this, PendingBankSlipActivity::class.java)
            intent.putExtra("bankSlipSent", true)
            intent.putExtra("pendingOrder", order)
            intent.putExtra("paymentType", paymentType)
            startActivityForResult(intent, 325)

            // Analytics
            AnalyticsTracker.getInstance(this)
                .trackPurchase(
                    order?.total,
                    order?.id,
                    "BALANCE",
                    "BANKSLIP",
                    vehicle?.registrationPlate,
                    redeem?.code,
                    null,
                    null,
                    vehicle?.let { it.model },
                    quotaType,
                    order?.paymentMethod?.wallet
                )
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: WalletOrderFailed) {
        // Failure of the wallet request. It restores the content view, like the other failure
        // handlers, so the user can try again.
        if (event.target === walletOrderEvent) {
            EventBus.getDefault().removeStickyEvent(event)
            binding.loadingView.hide()
            BaseActivity2.setViewEnabled(binding.contentLayout, true)
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }

    @Subscribe
    fun onEvent(event: TaxDebitOrderDetailEvent) {
        if (event.target === taxOrderEvent) {

            // Start PendingBankSlipActivity
            val order = Order()
            val taxOrder = event.taxDebitOrder
            order.id = taxOrder.id
            order.qrCode = taxOrder.qrCode
            order.status = taxOrder.status
            order.category = taxOrder.category
            order.paymentType = taxOrder.paymentType
            order.paymentMethod = taxOrder.paymentMethod
            order.total = taxOrder.total
            order.documentNumber = taxOrder.documentNumber
            order.paymentUrl = taxOrder.paymentUrl
            order.dueDate = taxOrder.dueDate
            val intent = Intent(this, PendingBankSlipActivity::class.java)
            intent.putExtra("bankSlipSent", true)
            intent.putExtra("pendingOrder", order)
            intent.putExtra("paymentType", paymentType)
            // The analytics call below passes paymentType (for example "IPVA") as the category,
            // where the wallet flow passes the fixed "BALANCE".
            startActivityForResult(intent, 325)

            // Analytics
            AnalyticsTracker.getInstance(this)
                .trackPurchase(
                    order.total,
                    order.id,
                    paymentType,
                    "BANKSLIP",
                    vehicle?.registrationPlate,
                    redeem?.code,
                    null,
                    null,
                    vehicle?.let { it.model },
                    quotaType,
                    order.paymentMethod?.wallet
                )
        }
    }

    @Subscribe
    fun onEvent(event: PaymentFailureEvent) {
        // Failure of the tax request. Like its success handler it is not sticky and is not
        // removed.
        if (event.target === taxOrderEvent) {
            binding.loadingView.hide()
            BaseActivity2.setViewEnabled(binding.contentLayout, true)
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }

    @Subscribe
    fun onEvent(event: OrderEvent) {
        if (event.target === chargebackOrderEvent) {
            val intent = Intent(this, PendingBankSlipActivity::class.java)
            intent.putExtra("bankSlipSent", true)
            intent.putExtra("pendingOrder", event.order)
            intent.putExtra("paymentType", paymentType)
            startActivityForResult(intent, 325)
        }
    }

    @Subscribe
    fun onEvent(event: ExportRequestFailed) {
        if (event.target === chargebackOrderEvent) {
            binding.loadingView.hide()
            BaseActivity2.setViewEnabled(binding.contentLayout, true)
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }

    @Subscribe
    fun onEvent(event: OrderRefundEvent) {
        if (event.target === regularizationOrderEvent) {
            val intent = Intent(this, PendingBankSlipActivity::class.java)
            intent.putExtra("bankSlipSent", true)
            intent.putExtra("pendingOrder", event.order)
            intent.putExtra("paymentType", paymentType)
            startActivityForResult(intent, 325)
        }
    }

    @Subscribe
    fun onEvent(event: DebitRequestFailed) {
        if (event.target === regularizationOrderEvent) {
            binding.loadingView.hide()
            BaseActivity2.setViewEnabled(binding.contentLayout, true)
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }
    // endregion

    /**
     * The address sheet saved the billing address (MultiTypeHandler kind 2): the address is read
     * again and the bank slip is generated, as the generate button does.
     */
    fun requestBoleto() {
        // The new addressRequest replaces the old one, so a reply still pending for the earlier
        // request is ignored. onClick is called right after the post, and this method does not
        // wait for the address reply.
        binding.loadingView.show()
        addressRequest = EmptyRequest()
        EventBus.getDefault().post(addressRequest)
        BankSlipClickListener(this, 0).onClick(binding.generateButton)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The content view is disabled as soon as ordering starts. Only the failure handlers
        // enable it again.
        if (requestCode == 324 && resultCode == RESULT_OK) {
            BaseActivity2.setViewEnabled(binding.contentLayout, false)
            // Both tag product types skip ordering here. The screen's own launch intent gets the
            // "BANKSLIP" type, the product order and methodId -1, and is returned as the result.
            // The productBuyRequest extra is overwritten with a null String.
            if (productOrder?.type == "TAG_MANUAL" || productOrder?.type == "TAG_REQUEST") {
                val intent = getIntent()
                intent.putExtra("TYPE_EXTRA", "BANKSLIP")
                intent.putExtra("productOrder", productOrder)
                intent.putExtra("methodId", -1)
                intent.putExtra("productBuyRequest", null as String?)
                setResult(RESULT_OK, intent)
                finish()
                applyExitTransition()
            } else if (paymentType == "CORPORATE") {
                binding.loadingView.show()
                corporateOrderEvent = CorporateEntry("bankslip", CorporateBody(productOrder?.total))
                EventBus.getDefault().post(corporateOrderEvent)
            } else {
                // The user is read once. BALANCE uses the user's document, and the last branch
                // needs the user's email.
                val user = SessionManager2.getCurrentUser()

                // Create order request
                if (paymentType == "BALANCE") {
                    binding.loadingView.show()
                    val orderRequest = WalletOrderRequest(productOrder?.total, null, "BANKSLIP", redeem?.code, null, null, null, null, null, null, user?.document, null, null, null)
                    walletOrderEvent = WalletOrder(orderRequest)
                    EventBus.getDefault().post(walletOrderEvent)
                } else if (paymentType == "IPVA" || paymentType == "FINES" || paymentType == "LICENSING" || paymentType == "CRLV") {
                    // A vehicle missing from the extras falls back to the session's selected
                    // vehicle. The same fallback is used in the regularization branch below.
                    if (vehicle == null) {
                        vehicle = SessionManager2.getSelectedVehicle(this)
                    }
                    var type = paymentType
                    if (paymentType == "FINES") {
                        type = "tickets"
                    }

                    // Append the service fee segment to the order request
                    val segment = AppUtils.getRemoteString("service_fee_segment")
                    // If taxOrderRequest is null, the segment is not stored, and a null request is
                    // still posted below.
                    taxOrderRequest?.serviceFeeSegment = segment

                    // Create order
                    binding.loadingView.show()
                    taxOrderEvent = TaxOrderHolder(type?.lowercase(Locale.ROOT), taxOrderRequest)
                    EventBus.getDefault().post(taxOrderEvent)
                } else if (paymentType == "CHARGEBACK") {
                    binding.loadingView.show()
                    // Uppercasing the literal gives "BANKSLIP", the same value the other requests
                    // pass directly.
                    val orderRequest = ChargebackOrderRequest("bankslip".uppercase(Locale.ROOT), productOrder?.total)
                    chargebackOrderEvent = ChargebackRequest(orderRequest)
                    EventBus.getDefault().post(chargebackOrderEvent)
                } else if (paymentType == "REGULARIZATION") {
                    binding.loadingView.show()

                    // Vehicle
                    if (vehicle == null) {
                        vehicle = SessionManager2.getSelectedVehicle(this)
                    }
                    // The external reference comes from the purchase request passed in the extras.
                    // If that extra was absent it is null.
                    val orderRequest = RegularizationOrderRequest(productBuyRequest?.externalReference, vehicle?.registrationPlate, productOrder?.total, null, "BANKSLIP", redeem?.code, null, null, null, null, null, null, null)
                    regularizationOrderEvent = RegularizationRequest(orderRequest)
                    EventBus.getDefault().post(regularizationOrderEvent)
                } else if (user != null && !TextUtils.isEmpty(user.email) && productOrder != null) { // Create order
                    binding.loadingView.show()
                    orderEvent = RouteIdNoteRequest(productOrder?.id, redeem?.code)
                    EventBus.getDefault().post(orderEvent)
                }
            }
        } else if (resultCode == 5 || requestCode == 325) {
            setResult(5, data)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // While the address sheet is open, back closes only the sheet. If the sheet has an
        // adapter, its chosen state and state input are cleared first. Otherwise the screen
        // returns result 0 (RESULT_CANCELED) with its launch intent and finishes.
        overlay?.takeIf { it.open }?.let {
            if (it.adapter != null) {
                it.state = null
                it.binding.stateInput.setText("")
            }
            it.hide()
        } ?: run {
            setResult(0, intent)
            finish()
            applyExitTransition()
            super.onBackPressed()
        }
    }
}
