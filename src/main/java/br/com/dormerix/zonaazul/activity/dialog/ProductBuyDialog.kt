/*
 * Shows a payment confirmation screen. It reads the order, payment method, payment profiles and
 * installment choice from its launching intent, lets the user change them, and returns the final
 * choices to the caller as extras on its own intent with RESULT_OK or RESULT_CANCELED. onCreate
 * filters the profiles and may hand off at once to SelectPaymentMethodActivity when the extend has
 * no funds. It then builds the profile and installment ComboSelectorViews, wires the controls, and
 * calls showMessage, updatePaymentViews, bindPaymentMethod and updateInstallments in that order.
 * Results from the method list (request 321) and the installment screen (request 362) come back
 * through onActivityResult, which rebinds the same views and fields.
 */
package br.com.dormerix.zonaazul.activity.dialog

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.databinding.DataBindingUtil
import androidx.core.view.isVisible
import app.dispatch.AnalyticsTracker
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.activity.SelectPaymentMethodActivity
import br.com.dormerix.zonaazul.googlepay.GooglePayUtils
import br.com.dormerix.zonaazul.model.Extend
import br.com.dormerix.zonaazul.model.MicroInsurance
import br.com.dormerix.zonaazul.model.MonthlyPayment
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.PaymentProfile
import br.com.dormerix.zonaazul.model.Product
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.ProductOrder
import br.com.dormerix.zonaazul.model.Redeem
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.jalravo.R
import app.clicks.ClickDebouncer
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton
import app.core.SessionManager3
import app.databinding.ProductBuyBinding
import listeners.ClickListener
import app.installment.InstallmentSheetListener
import listeners.PaymentProfileItemListener
import listeners.RunnableAction
import listeners.TfaListener
import listeners.TfaVerifyListener
import org.json.JSONArray
import tasks.ActionRunnable
import app.ui.widgets.AnimationEndListener
import app.ui.widgets.ComboSelectorView
import app.ui.widgets.TouchListener
import java.util.Locale

/**
 * onCreate, onActivityResult and the bind and update methods all read and reassign the selection
 * fields below, so a field set in one step is what a later step renders or returns.
 */
class ProductBuyDialog : BaseActivity2() {
    /**
     * Takes the argument of the last updateInstallments call, except that a method requiring
     * verification forces it back to false.
     */
    var hideInstallments = false
    /**
     * Refreshed from selectedPaymentMethod.monthlyPayments on each updateInstallments call and
     * pushed into installmentSheet.items; it is null when there is no method or the method has no
     * list.
     */
    var installments: List<MonthlyPayment>? = null
    /**
     * Holds only the PERSONAL and BUSINESS profiles from the launching intent, and stays null when
     * the intent carried no profile list.
     */
    var paymentProfiles: ArrayList<PaymentProfile>? = null
    var installmentSheet: ComboSelectorView? = null
    var paymentProfileSheet: ComboSelectorView? = null
    /**
     * Starts from the intent extra "paymentMethod" and is replaced by bindPaymentMethod (for
     * non-null methods) and by results from the method list.
     */
    var selectedPaymentMethod: PaymentMethod? = null
    /**
     * A saved instance state value overrides the intent value, and updateInstallments swaps it for
     * the matching entry of the current method's list.
     */
    var selectedMonthlyPayment: MonthlyPayment? = null
    var productOrder: ProductOrder? = null
    var productBuyRequest: ProductBuyRequest? = null
    var hasMicroInsurance = false
    /**
     * A lowercase tax type ("licensing", "fines", "ipva" or "crlv") or null, set by
     * bindPaymentMethod and read by updateInstallments, so bindPaymentMethod has to run first.
     */
    var paymentTypeNormalized: String? = null
    var pendingFlag = false
    var clickCount = 0
    /**
     * Forwarded to the method list, and overwritten from its result; a true value there makes this
     * screen close with that result.
     */
    var singleShot = false
    /**
     * slideContent returns at once while this is true, so a second call during the running slide
     * is ignored; slideContent itself never sets it back to false.
     */
    var sliding = false
    /** The same flag under the name the animation listener clears. */
    var animating: Boolean by this::sliding
    /**
     * Defaults to true when the extra is absent; updatePaymentViews uses it as the starting value
     * for showing the Google Pay layout and the billing layout.
     */
    var showPayment = false
    var extend: Extend? = null
    var taxesCcbAutoOptIn = false
    var taxesAutoOptInChecked = false
    var product: Product? = null
    var microInsurance: MicroInsurance? = null
    /**
     * -1 means no micro-insurance product is selected; it is sent both to the method list and back
     * to the caller.
     */
    var selectedMicroInsuranceProductId: Long = -1L
    /**
     * Rebuilt on each onResume, but only while logTag is non-null, so the other methods read it
     * through orEmpty().
     */
    var trackingData: HashMap<String, String>? = null
    var paymentType: String? = null
    /**
     * Assigned first thing in onCreate; every other method touches views through it, so none of
     * them may run before setContentView.
     */
    lateinit var binding: ProductBuyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any of the view calls below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_buy)
        val paddingBottom = AppUtils.getNavigationBarHeight(this)
        // Bottom padding equal to the navigation bar height keeps the content above that bar.
        binding.contentView.setPadding(0, 0, 0, paddingBottom)

        // prepare data
        val title = intent.getStringExtra("title")
        val message = intent.getStringExtra("message")
        // When showMessage finds no message on the profile, method or extend, it uses these title
        // and message extras as they were passed.
        paymentType = intent.getStringExtra("paymentType")
        taxesCcbAutoOptIn = AppUtils.getBooleanConfig("taxes_ccb_auto_optin")

        // Missing extras arrive as -1 and are passed to the layout unchanged.
        var agency: Int = intent.getIntExtra("agency", -1)
        var accountNumber: Int = intent.getIntExtra("accountNumber", -1)
        binding.setAgency(agency)
        binding.setAccountNumber(accountNumber)
        // Passes null when paymentType is null, and true or false otherwise.
        binding.setIsDirectDebit(paymentType?.equals("DIRECT_DEBIT"))

        selectedPaymentMethod = intent.getParcelableExtra("paymentMethod")
        productOrder = intent.getParcelableExtra("productOrder")
        productBuyRequest = intent.getParcelableExtra("productBuyRequest")
        // The intent supplies the initial installment; after a recreation the value saved in
        // onSaveInstanceState replaces it.
        selectedMonthlyPayment = intent.getParcelableExtra("selectedMonthlyPayment")
        if (savedInstanceState != null && savedInstanceState.containsKey("selectedMonthlyPayment")) {
            selectedMonthlyPayment = savedInstanceState.getParcelable("selectedMonthlyPayment")
        }
        selectedMicroInsuranceProductId = intent.getLongExtra("selectedMicroInsuranceProductId", -1L)
        showPayment = intent.getBooleanExtra("showPayment", true)
        singleShot = intent.getBooleanExtra("singleShot", false)
        // The extend and the micro-insurance come only from productBuyRequest, so both are null
        // when no request was passed.
        extend = productBuyRequest?.extend
        product = intent.getParcelableExtra("product")
        microInsurance = productBuyRequest?.microInsurance
        // This local shadows the field, which is why the code below writes and reads
        // this.paymentProfiles explicitly; only the filtered copy is stored.
        val paymentProfiles: ArrayList<PaymentProfile>? = intent.getParcelableArrayListExtra("paymentProfiles")
        // 0.0f and -1 are the values used when the marketplace extras are absent; both feed
        // buildProductOrder and the profile sheet's item listener.
        val marketPlaceItemValue = intent.getFloatExtra("MARKET_PLACE_ITEM_VALUE", 0.0f)
        val marketPlaceItemQuantity = intent.getIntExtra("MARKET_PLACE_QUANTITY", -1)

        // An opt-in with no product id passed falls back to the insurance's own product id, and if
        // that is also null the opt-in is dropped. Example: hasOptedIn true, extra -1, product id
        // 42 gives selected id 42 and hasMicroInsurance true.
        hasMicroInsurance = microInsurance?.hasOptedIn == true
        if (hasMicroInsurance && selectedMicroInsuranceProductId < 0L) {
            val productId = microInsurance?.product?.id
            selectedMicroInsuranceProductId = productId ?: -1L
            hasMicroInsurance = productId != null
        }

        var compatibleProfiles: ArrayList<PaymentProfile>? = null
        // A business profile lets the no-funds check below skip the hand-off to the method list.
        var hasBusinessProfile = false
        when {
            paymentProfiles != null -> {
                // Cleared before re-selection, so only a profile from the filtered list can be
                // selected.
                paymentProfile = null
                compatibleProfiles = ArrayList()
                for (paymentProfile in paymentProfiles) {
                    // The type match ignores case; profiles of any other type are left out of the
                    // stored list and the profile sheet.
                    if (paymentProfile.type.equals("PERSONAL", ignoreCase = true) ||
                            paymentProfile.type.equals("BUSINESS", ignoreCase = true)) {
                        compatibleProfiles.add(paymentProfile)
                    }
                }

                this.paymentProfiles = compatibleProfiles
                // A Google Pay wallet forces the PERSONAL profile, and with several PERSONAL
                // profiles the last one in the list wins. Other methods use findSelectedProfile.
                if (selectedPaymentMethod?.wallet == "GOOGLEPAY") {
                    if (this.paymentProfiles != null) {
                        for (profile in this.paymentProfiles!!) {
                            if (profile.type.equals("PERSONAL", ignoreCase = true)) {
                                paymentProfile = profile
                            }
                        }
                    }
                }
                else paymentProfile = findSelectedProfile(this.paymentProfiles)

                hasBusinessProfile = paymentProfile?.type?.equals("BUSINESS", ignoreCase = true) == true
                if (hasBusinessProfile) {
                    // A business profile rebuilds the order from the profile's own product with
                    // the other inputs null, and writes it and the profile's method id into this
                    // activity's intent, which is later returned as the result.
                    productOrder = buildProductOrder(paymentProfile?.product, null, null, null, paymentType)
                    intent.putExtra("productOrder", productOrder)
                    intent.putExtra("methodId", paymentProfile?.paymentMethodId)
                }
            }
        }

        if (product == null)
            product = productBuyRequest?.product

        // This check applies only when hasFunds is explicitly false; a null extend or null
        // hasFunds skips it.
        if (extend?.hasFunds == false) {
            // check conditions to possible direct buy through Google Pay
            if (!(selectedPaymentMethod?.let { isGooglePayReady(it) } == true || hasBusinessProfile)) {
                // Unless the method is Google Pay ready or the profile is business, the method
                // list is opened without click tracking and this screen closes as canceled.
                openPaymentMethodSelection(false)
                setResult(RESULT_CANCELED, intent)
                finish()
                return
            }
        }

        // An order is built only when none was passed and either the product is missing or the
        // item value is 0. Example: a non-null product with value 12.5 builds nothing, so
        // productOrder stays as passed.
        if (product == null || marketPlaceItemValue == 0.0f) {
            if (productOrder == null) {
                productOrder = buildProductOrder(product, marketPlaceItemQuantity, marketPlaceItemValue, null, paymentType)
            }
        }

        // The profile sheet lists the filtered profiles; selection events go to a listener that
        // also gets the marketplace quantity and value.
        paymentProfileSheet = ComboSelectorView(this@ProductBuyDialog)
        paymentProfileSheet!!.showItems(
            getString(R.string.global_payment_payment_profile_sheet_title),
            R.layout.item_payment_profile,
            164, this.paymentProfiles
        )
        paymentProfileSheet?.setItemEventListener(PaymentProfileItemListener(this, marketPlaceItemQuantity, marketPlaceItemValue))
        // payment installment sheet
        installmentSheet = ComboSelectorView(this@ProductBuyDialog)
        // installments is still null at this point; updateInstallments fills the sheet's items
        // later in onCreate.
        installmentSheet!!.showItems(
            "Opc\u00f5es de parcelamento",
            R.layout.item_installment_option,
            146, this.installments)
        installmentSheet?.setItemEventListener(InstallmentSheetListener(this))
        // The same listener type also handles dismissal of the installment sheet and confirmation
        // from slideToPay below.
        installmentSheet?.setDismissEventListener(InstallmentSheetListener(this))

        // payment confirmation
        binding.slideToPay.setConfirmListener(InstallmentSheetListener(this))
        // Each ClickListener gets this activity and an integer that differs per control; some are
        // wrapped in ClickDebouncer, while the opt-in, insurance, profile selector, close and card
        // handlers are not.
        binding.slideToPay.binding.actionText.setOnClickListener(ClickDebouncer(ClickListener(this, 0)))

        // auto-optin for mandatory taxes (CCB)
        binding.taxesOptIn.optInLayout.root.setOnClickListener(ClickListener(this, 1))

        binding.taxesOptIn.detailsButton.setOnClickListener(ClickDebouncer(ClickListener(this, 2)))

        // insurance button
        binding.insuranceButton.setOnClickListener(ClickListener(this, 3))
        binding.buyButton.setOnClickListener(ClickDebouncer(ClickListener(this, 4)))

        // google pay button
        val theme = if (SessionManager3.isDarkTheme(this@ProductBuyDialog)) {
            // The button theme value follows SessionManager3's dark theme check.
            2
        } else {
            1
        }
        val paymentDataRequestJson = JSONArray()
        // Google Pay receives its allowed payment methods as a JSON array string holding the base
        // card method from GooglePayUtils.
        paymentDataRequestJson.put(GooglePayUtils.getBaseCardPaymentMethod(null))

        val googlePayButton: PayButton = binding.googlePayButton

        // If initialization throws, the PayButton is hidden and the fallback button is shown with
        // its own handler, so a Google Pay control stays available either way.
        try {
            googlePayButton.initialize(
                ButtonOptions.newBuilder()
                .setButtonType(6)
                .setButtonTheme(theme)
                .setAllowedPaymentMethods(paymentDataRequestJson.toString())
                .setCornerRadius(100)
                .build())

            googlePayButton.setOnClickListener(ClickListener(this, 5))
        } catch (e: Exception) {
            e.printStackTrace()

            googlePayButton.visibility = View.GONE
            binding.googlePayFallbackButton.visibility = View.VISIBLE
            binding.googlePayFallbackButton.setOnClickListener(ClickListener(this, 7))
        }

        // change payment method through the dropdown selection field
        binding.paymentMethodSelector.setOnClickListener(ClickDebouncer(ClickListener(this, 8)))

        // installments dropdown selection
        binding.installmentsSelector.setOnClickListener(ClickDebouncer(ClickListener(this, 9)))

        // change payment profile through the dropdown selection field
        binding.paymentProfileSelector.setOnClickListener(ClickListener(this, 10))

        // open full list of installments
        binding.installmentsButton.setOnClickListener(ClickDebouncer(ClickListener(this, 11)))

        // close layout
        binding.dialogLayout.setOnClickListener(ClickListener(this, 12))

        // back to credit card choose / register screen
        binding.cardLayout.root.setOnClickListener(ClickListener(this, 13))
        // Initial layout values; bindPaymentMethod and updatePaymentViews refresh some of them
        // afterwards.
        binding.setMicroInsurance(microInsurance)
        binding.setHasMicroInsurance(hasMicroInsurance)
        binding.setPaymentProfile(paymentProfile)

        // The order matters because bindPaymentMethod sets paymentTypeNormalized, which
        // updateInstallments reads to decide on the tax opt-in and the analytics tag.
        showMessage(title, message)
        updatePaymentViews()
        bindPaymentMethod(selectedPaymentMethod)
        // true is passed only when no installment was chosen yet; updateInstallments then picks
        // the first option, hides the content and attaches the installment sheet, so a first open
        // without a choice starts on that sheet.
        updateInstallments(selectedMonthlyPayment == null)
        binding.root.setOnTouchListener(TouchListener(this, 13))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreate, where it takes priority over the intent extra.
        outState.putParcelable("selectedMonthlyPayment", selectedMonthlyPayment)
        super.onSaveInstanceState(outState)
    }

    /**
     * Message sources are tried in order: profile, then payment method, then extend, then the
     * arguments. The first with a non-null message supplies both title and body, even if one of
     * them is null.
     */
    fun showMessage(title: String?, message: String?) {
        var title = title
        var message = message
        if (paymentProfile?.message != null) {
            title = paymentProfile?.message?.title
            message = paymentProfile?.message?.body
        } else if (selectedPaymentMethod?.message != null) {
            title = selectedPaymentMethod?.message?.title
            message = selectedPaymentMethod?.message?.body
        } else if (extend?.message != null) {
            title = extend?.message?.title
            message = extend?.message?.body
        }

        // A null title clears the text, which happens when bindPaymentMethod calls this with nulls
        // and no source has a message.
        binding.titleText.text = title

        // hide or show subtitle/message
        if (message != null && message.isNotEmpty()) {
            // Newline characters become <br> before HTML parsing, since HTML rendering would
            // otherwise ignore them.
            val monthly_message = message.replace("\\n".toRegex(), "<br>")
            val monthlyPaymentSpanned = Html.fromHtml(monthly_message)
            binding.messageText.text = monthlyPaymentSpanned
        }
    }

    override fun onResume() {
        super.onResume()
        // With no logTag, neither tracking data nor events are produced, but the slide-in still
        // runs.
        if (logTag != null) {
            trackingData = HashMap<String, String>()
            // Total and units are stored as strings. Example: a total of 25.5 becomes "25.5" and 2
            // units become "2".
            if (productOrder != null && productOrder!!.total != null) {
                val tr = productOrder!!.total!!.toFloat()
                trackingData!!["transactionRevenue"] = tr.toString()
            }
            if (productOrder != null && productOrder!!.units != null) {
                val units = productOrder!!.units!!.toInt()
                trackingData!!["itemQuantity"] = units.toString()
            }


            // show what card type will be used in payment for remarketing
            var paymentWallet = ""
            // The wallet takes priority over the method type; when both are absent the event is
            // skipped but the screen view is still tracked.
            if (selectedPaymentMethod?.wallet != null)
                paymentWallet = selectedPaymentMethod?.wallet!!
            else if (selectedPaymentMethod?.type != null)
                paymentWallet = selectedPaymentMethod?.type!!

            if (paymentWallet.isNotEmpty()) {
                AnalyticsTracker.getInstance(this).trackEvent(
                    logTag, "order",
                    "confirmation-show", paymentWallet,
                    trackingData!!, true
                )
            }
            AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
        }
        // Runs on every resume; a call made while a slide is already running is ignored by the
        // sliding guard.
        slideContent(true)
    }

    override fun onBackPressed() {
        // An open sheet is closed first, installments before profiles, one per back press; only
        // with both closed does the screen cancel with its current intent.
        if (installmentSheet != null && installmentSheet!!.shown) {
            installmentSheet!!.animateSlide(true)
            return
        }
        if (paymentProfileSheet != null && paymentProfileSheet!!.shown) {
            paymentProfileSheet!!.animateSlide(true)
            return
        }
        setResult(RESULT_CANCELED, intent)
        finish()
        super.onBackPressed()
    }

    override fun onBiometricFailed(data: String?) {
        // The callback result is handed to the UI thread together with an action index, since
        // these callbacks may not arrive on it.
        runOnUiThread(RunnableAction(data, this, 0))
    }

    override fun closeScreen() {
        runOnUiThread(ActionRunnable(this, 21))
    }

    override fun onCredentialsSaved(data: String?) {
        runOnUiThread(RunnableAction(data, this, 1))
    }

    /**
     * installmentHidden true asks for the content to be hidden and the installment sheet shown,
     * unless the method needs verification or nothing is selected.
     */
    fun updateInstallments(installmentHidden: Boolean) {

        // get method last installments
        installments = selectedPaymentMethod?.monthlyPayments

        // if there was a selected method keep with same number of installments, if valid
        if (selectedMonthlyPayment != null && installments != null) {
            // The current choice is matched by installment count so that the object comes from the
            // new method's list. Example: 3x chosen, new method offers 1x to 6x, so its 3x entry
            // replaces it. With no match the old object stays.
            for (installment in installments!!) {
                if (selectedMonthlyPayment?.installments == installment.installments) {
                    selectedMonthlyPayment = installment
                }
            }
        }

        // use the first available installment when none is selected
        if (selectedMonthlyPayment == null && installments != null) selectedMonthlyPayment = installments!!.firstOrNull()

        // always hide installments when selected is a direct buy
        binding.contentView.setVisibility(if (selectedMonthlyPayment != null && installmentHidden) View.GONE else View.VISIBLE)
        binding.setSelectedMonthlyPayment(selectedMonthlyPayment)

        hideInstallments = installmentHidden
        val requiresVerification = selectedPaymentMethod?.requiresVerification == true

        // The sheet's items are refreshed even when the list is null.
        installmentSheet?.items = installments
        // always show when the selected is a non-verified card
        if (requiresVerification) {
            hideInstallments = false
            binding.contentView.setVisibility(View.VISIBLE)
            return
        }
        // show installments if the payment is from a verified card and installments are available
        if (!installmentHidden || selectedMonthlyPayment == null) return

        // show installment sheet
        paymentTypeNormalized?.let {
            // For tax payments, analytics switches to the installment screen name while the sheet
            // is shown.
            logTag = AnalyticsTracker.screenName(it, R.string.screen_payment_installments, this)
        }
        // The sheet opens with the current selection.
        installmentSheet?.attachToActivity(this@ProductBuyDialog, selectedMonthlyPayment)

        when {
            paymentTypeNormalized.equals("LICENSING", ignoreCase = true) ||
            paymentTypeNormalized.equals("FINES", ignoreCase = true) ||
            paymentTypeNormalized.equals("IPVA", ignoreCase = true) ||
            paymentTypeNormalized.equals("CRLV", ignoreCase = true) -> {
                // Tax payments start the opt-in from the "taxes_ccb_auto_optin" config and lock
                // slideToPay until it is checked. Example: config false leaves it unchecked and
                // the slide locked.
                taxesAutoOptInChecked = taxesCcbAutoOptIn

                binding.setTaxesOptIn(taxesAutoOptInChecked)
                binding.taxesOptIn.setChecked(taxesAutoOptInChecked)
                binding.slideToPay.setLocked(!taxesAutoOptInChecked)
            }
        }
    }

    /**
     * force true marks a user action: it adds the click tracking; onCreate's automatic hand-off
     * passes false.
     */
    fun openPaymentMethodSelection(force: Boolean) {
        val intent = Intent(this, SelectPaymentMethodActivity::class.java)
        intent.putExtra("paymentType", paymentType)
        intent.putExtra("productOrder", productOrder)
        intent.putExtra("productBuyRequest", productBuyRequest)
        // The list prices its order from the product when no order was made yet (as ActivationActivity2's own opens do).
        intent.putExtra("product", product)
        intent.putExtra("singleShot", singleShot)
        intent.putExtra("selectedMonthlyPayment", selectedMonthlyPayment)
        intent.putExtra("selectedMicroInsuranceProductId", selectedMicroInsuranceProductId)
        // The current method id is sent along with the installment and insurance choices.
        intent.putExtra("methodId", selectedPaymentMethod?.id)
        intent.putExtra("changePaymentForm", true)

        if (paymentProfiles != null && paymentProfiles!!.isNotEmpty()) {
            // The profiles are copied into a new list; an empty list is not sent.
            intent.putExtra("paymentProfiles", ArrayList(paymentProfiles!!))
        }
        // The result for request 321 comes back through onActivityResult.
        startActivityForResult(intent, 321)

        applyOpenTransition()

        if (force) {
            AnalyticsTracker.getInstance(this).trackEvent(
                    logTag, "order",
                    "confirmation-click", "change-type", trackingData.orEmpty(), false)
            AnalyticsTracker.getInstance(this).logEvent("payment_method_button")
        }
    }

    fun updatePaymentViews() {
        // payment buttons layout
        var showGooglePay = showPayment
        // A null profile type gives false here, so no profile counts as non-business.
        val isBusinessProfile = paymentProfile?.type.equals("BUSINESS", ignoreCase = true)
        var isGooglePay = false
        if (selectedPaymentMethod != null) {
            // A business profile never takes the Google Pay layout, even with a Google Pay wallet.
            isGooglePay = !isBusinessProfile && selectedPaymentMethod?.wallet.equals("GOOGLEPAY", ignoreCase = true)
            if (isGooglePay) {
                // A Google Pay method shows its wallet view only with both wallet and token
                // present; without a token, googlePayLayout replaces slideToPay. Example: wallet
                // "GOOGLEPAY", token null gives googlePayLayout visible and the slide hidden.
                showGooglePay = showPayment && selectedPaymentMethod?.wallet != null && selectedPaymentMethod?.token != null
            }
        }

        binding.titleText.visibility = if (isGooglePay && showGooglePay) View.GONE else View.VISIBLE
        binding.walletIcon.visibility = if (isGooglePay && showGooglePay) View.VISIBLE else View.GONE
        if (isGooglePay && showGooglePay) {
            binding.walletIcon.setImageDrawable(getDrawable(R.drawable.ic_google_pay))
        }

        binding.googlePayLayout.visibility = if (isGooglePay && !showGooglePay) View.VISIBLE else View.GONE
        binding.slideToPay.visibility = if (isGooglePay && !showGooglePay) View.GONE else View.VISIBLE

        // user billing
        binding.billingLayout.visibility = if (showGooglePay && !isBusinessProfile) View.VISIBLE else View.GONE
        binding.setPaymentProfile(paymentProfile)
    }

    fun bindPaymentMethod(paymentMethod: PaymentMethod?) {
        // The type comes from the first non-null of the screen's paymentType, the order type and
        // the request's type; only the four tax types survive, in lowercase. Example: "IPVA" gives
        // "ipva", "PARKING" gives null.
        paymentTypeNormalized = paymentType ?: (productOrder?.type ?: productBuyRequest?.paymentType)
        paymentTypeNormalized = when {

            paymentTypeNormalized.equals("LICENSING", ignoreCase = true) ||
            paymentTypeNormalized.equals("FINES", ignoreCase = true) ||
            paymentTypeNormalized.equals("IPVA", ignoreCase = true) ||
            paymentTypeNormalized.equals("CRLV", ignoreCase = true) -> {

                paymentTypeNormalized?.lowercase(Locale.getDefault())
            }

            else -> null
        }

        // The first matching case wins: card validation first, then tax types, then the listed
        // paymentType values, then a wallet-based name ("" for no wallet).
        logTag = when {
            paymentMethod?.requiresVerification == true -> { // tag 3d secure validation screen
                AnalyticsTracker.screenName(null, R.string.screen_card_validation_popup, this)
            }

            paymentTypeNormalized != null -> { // tag with payment selection
                AnalyticsTracker.screenName(paymentTypeNormalized, R.string.screen_payment_confirmation, this)
            }

            paymentType == "PARKING" -> { // tag with user payment type
                AnalyticsTracker.screenName(null, R.string.screen_estapar_pay_payment_confirmation, this)
            }

            paymentType == "REGULARIZATION" -> { // tag with user payment type
                AnalyticsTracker.screenName(null, R.string.screen_public_parking_regularize_payment_confirm, this)
            }

            paymentType == "UNIVATES" -> { // tag with user payment type
                AnalyticsTracker.screenName(null, R.string.screen_estapar_parking_access_payment_confirmation, this)
            }

            paymentType == "TAG_REQUEST" -> { // tag with user payment type
                AnalyticsTracker.screenName(null, R.string.screen_toll_tag_payment_confirmation, this)
            }

            else -> { // tag with user wallet type
                AnalyticsTracker.screenName(
                    paymentMethod?.wallet ?: "", R.string.screen_buy_wallet, this)
            }
        }

        // tag whit type of payment
        AnalyticsTracker.getInstance(this).logBundleEvent(
            productBuyRequest?.trackingBundleExtra,
            "finish_" + paymentType?.lowercase(Locale.ROOT) + "_flow"
        )

        binding.setPaymentMethod(paymentMethod)

        // A null method updates the layout variable only; selectedPaymentMethod keeps its previous
        // value and no view visibility changes.
        if (paymentMethod == null) {
            return
        }

        selectedPaymentMethod = paymentMethod
        // Re-selects the title and message now that the method may carry its own message.
        showMessage(null, null)

        // init tfa flow
        if (paymentMethod.requiresTfa == true) {
            binding.tfaView.setMessage(paymentMethod.tfaQuestion)
            val isBusiness: Boolean = paymentProfile?.type.equals("BUSINESS", ignoreCase = true)
            binding.slideToPay.visibility = if (isBusiness) View.VISIBLE else View.GONE
            binding.tfaView.visibility = if (isBusiness) View.GONE else View.VISIBLE
            // Biometric TFA needs the method to allow it and a stored fingerprint key; then the
            // confirm button starts disabled. Otherwise TfaVerifyListener checks the answer for
            // this method.
            if (paymentMethod.biometricsAllowed != null && paymentMethod.biometricsAllowed!! &&
                    AppUtils.hasFingerprintKey(this@ProductBuyDialog, "KEY_FINGERPRINT_CODE_VALUE")) {
                binding.tfaView.binding.confirmButton.isEnabled = false
                binding.tfaView.setOnClickListener(ClickListener(this, 6))
                binding.tfaView.setListener(TfaListener(this))
            } else {
                binding.tfaView.setListener(TfaVerifyListener(this, paymentMethod))
            }
        } else {
            binding.slideToPay.visibility = View.VISIBLE
            binding.tfaView.visibility = View.GONE
            binding.googlePayLayout.visibility = View.GONE
        }

        val isBusinessProfile: Boolean = paymentProfile?.type.equals("BUSINESS", ignoreCase = true)
        val isGooglePay = !isBusinessProfile && paymentMethod.wallet.equals("GOOGLEPAY", ignoreCase = true)
        // A Google Pay method with processor name and last digits is shown as a card with the
        // wallet icon; without them only googlePayLayout is shown.
        if (paymentMethod.wallet != null && isGooglePay) {
            if (paymentMethod.processor?.name != null && paymentMethod.lastDigits != null) {
                binding.walletIcon.visibility = View.VISIBLE
                binding.walletIcon.setImageDrawable(getDrawable(R.drawable.ic_google_pay))
                binding.titleText.visibility = View.GONE
                binding.paymentMethodLayout.visibility = View.VISIBLE
                binding.slideToPay.visibility = View.VISIBLE
            } else {
                binding.billingLayout.visibility = View.GONE
                binding.slideToPay.visibility = View.GONE
                binding.googlePayLayout.visibility = View.VISIBLE
            }
        } else {
            // A non-Google-Pay method shows billing unless the profile is business.
            binding.billingLayout.visibility = if (isBusinessProfile) View.GONE else View.VISIBLE
            binding.walletIcon.visibility = View.GONE
            binding.titleText.visibility = View.VISIBLE
            binding.paymentMethodLayout.visibility = View.VISIBLE
            binding.googlePayLayout.visibility = View.GONE
        }

        // Verification overrides the choices above by hiding the title, slideToPay and the TFA
        // view.
        if (paymentMethod.requiresVerification == true) {
            binding.titleText.visibility = View.GONE
            binding.slideToPay.visibility = View.GONE
            binding.tfaView.visibility = View.GONE
        }
    }

    /**
     * `in` true moves the content up from one full own height below into place; false moves it
     * from place down by its own height. The listener receives the direction when the 300 ms
     * animation ends.
     */
    fun slideContent(`in`: Boolean) {
        if (sliding) {
            return
        }

        sliding = true
        // Any running animation on the content is dropped before the new one starts.
        binding.contentView.clearAnimation()

        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, if (`in`) 1f else 0f, Animation.RELATIVE_TO_SELF, if (`in`) 0f else 1f
        )
        translateAnimation.duration = 300
        translateAnimation.interpolator = DecelerateInterpolator(1.5f)
        translateAnimation.setAnimationListener(AnimationEndListener(`in`, this, 7))
        binding.contentView.startAnimation(translateAnimation)
    }

    /**
     * General payment confirmation.
     *
     * @param pendingFlag when true, skips the Google Pay readiness tracking.
     */
    fun confirmPayment(pendingFlag: Boolean) {

        // check google pay readiness
        if (!pendingFlag && showPayment) {
            if (selectedPaymentMethod?.wallet == "GOOGLEPAY") {
                AnalyticsTracker.getInstance(this).logEvent("google_pay_preferred")
            } else if ((application as App).googlePayService.googlePayIsReadyEvent.hasPaymentMethod) {
                AnalyticsTracker.getInstance(this).logEvent("google_pay_ready")
            }
        }


        // The choices go into this activity's own intent, which already holds any order, method id
        // or redeem written earlier, and that intent becomes the result.
        intent.putExtra("selectedMonthlyPayment", selectedMonthlyPayment);
        intent.putExtra("selectedPaymentProfile", paymentProfile);
        intent.putExtra("selectedMicroInsuranceProductId", selectedMicroInsuranceProductId);
        intent.putExtra("productOrder", productOrder)
        AnalyticsTracker.getInstance(this).trackEvent(
                logTag, "order",
                "confirmation-click", "confirm", trackingData.orEmpty(), false);
        setResult(RESULT_OK, intent);
        // finish() does not stop this method, so the confirmation event below is still logged.
        finish();

        // also save financing number of installments

        val params = Bundle()
        params.putString("payment_type", DateUtils.formatType(selectedPaymentMethod?.type, true))
        // installments is added only when an installment is chosen.
        if (selectedMonthlyPayment?.installments != null) params.putString("installments",
                selectedMonthlyPayment?.installments?.toString())
        AnalyticsTracker.getInstance(this).logBundleEvent(params, "confirm_payment")
    }

    /**
     * Modifies operation if user changed the payment form properties.
     *
     * @param requestCode The integer request code originally supplied to
     * startActivityForResult(), allowing you to identify who this
     * result came from.
     * @param resultCode The integer result code returned by the child activity
     * through its setResult().
     * @param data An Intent, which can return result data to the caller
     * (various data can be attached to Intent "extras").
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result code 5 from any child request is passed straight to this screen's caller.
        if (resultCode == 5) {
            setResult(5, data)
            finish()
            return
        }

        if (requestCode == 321) {
            if (resultCode == RESULT_OK) {

                // The returned order replaces the current one, and becomes null if the result has
                // none.
                productOrder = data?.getParcelableExtra("productOrder")
                val productOrderType: String? = data?.getStringExtra("TYPE_EXTRA")
                // A TAG_MANUAL or TAG_REQUEST order paid by BANKSLIP needs no confirmation here,
                // so the result is passed up as is.
                val isTagManualFlow =
                    (productOrder?.type == "TAG_MANUAL" || productOrder?.type == "TAG_REQUEST")
                            && "BANKSLIP" == productOrderType
                if (isTagManualFlow) {
                    setResult(RESULT_OK, data)
                    finish()
                    applyCloseTransition()
                    return
                } else {

                    // The result's singleShot value overwrites the field; true passes the result
                    // straight up.
                    singleShot = data?.getBooleanExtra("singleShot", false) == true
                    if (singleShot) {
                        setResult(RESULT_OK, data)
                        finish()
                        return
                    }
                    // After a change of method, the PERSONAL profile is selected again, and with
                    // several PERSONAL profiles the last one wins.
                    if (this.paymentProfiles != null) {
                        for (profile in this.paymentProfiles!!) {
                            if (profile.type.equals("PERSONAL",
                                    ignoreCase = true)) {
                                paymentProfile = profile
                            }
                        }
                    }

                    updatePaymentViews()

                    // A Google Pay result closes the screen only when it carries an order; without
                    // one the screen stays open without rebinding the method.
                    if (data?.getBooleanExtra("GOOGLEPAY", false) == true) {
                        if (data.getParcelableExtra<ProductOrder>("productOrder") != null) {
                            setResult(RESULT_OK, data)
                            finish()
                        }
                        return
                    }

                    // check approved payment
                    val orderStatus = data?.getStringExtra("ORDER_STATUS")
                    // The returned method replaces the current one and may be null.
                    selectedPaymentMethod = data?.getParcelableExtra("paymentMethod")
                    // A monthly plan's PIX or bank slip comes back as its type alone, which the confirmation hands on.
                    intent.putExtra("TYPE_EXTRA", productOrderType.takeIf { selectedPaymentMethod == null })
                    // An approved order closes the screen with the child's result; otherwise a
                    // returned method is stored in this intent for confirmPayment and rebound.
                    if ("APPROVED" == orderStatus) {
                        setResult(RESULT_OK, data)
                        finish()
                    } else if (selectedPaymentMethod != null) {
                        val redeem: Redeem? = data?.getParcelableExtra("redeem")
                        intent.putExtra("redeem", redeem)
                        intent.putExtra("methodId", selectedPaymentMethod!!.id)
                        intent.putExtra("paymentMethod", selectedPaymentMethod)
                        intent.putExtra("selectedMonthlyPayment", selectedMonthlyPayment)
                        intent.putExtra("selectedMicroInsuranceProductId", selectedMicroInsuranceProductId)

                        val suggestion: ProductBuyRequest? = data?.getParcelableExtra("productBuyRequest")
                        suggestion?.paymentMethod = selectedPaymentMethod
                        bindPaymentMethod(selectedPaymentMethod)
                    }
                    // false keeps the content visible and does not reopen the installment sheet
                    // after returning from the list.
                    updateInstallments(false)
                    return
                }
            } else {
                val order: Order? = data?.getParcelableExtra("pendingOrder")
                val category: String? = data?.getStringExtra("category")
                // A canceled selection with a parking order or category cancels this screen too;
                // other cancellations go to the base class.
                if (order?.category == "PARKING" || category == "PARKING") {
                    setResult(RESULT_CANCELED, data)
                    finish()
                } else {
                    super.onActivityResult(requestCode, resultCode, data)
                }
                return
            }
        } else if (requestCode == 362 && resultCode == RESULT_OK) {

            // The installment screen may return a new choice; a missing one keeps the current
            // installment.
            data?.getParcelableExtra<MonthlyPayment>("selectedMonthlyPayment")?.let { selectedMonthlyPayment = it }
            binding.setSelectedMonthlyPayment(selectedMonthlyPayment)

            // A successful return from this screen also marks the tax opt-in as checked, which
            // unlocks slideToPay.
            taxesAutoOptInChecked = true
            binding.setTaxesOptIn(true)
            binding.taxesOptIn.setChecked(taxesAutoOptInChecked)
            binding.slideToPay.setLocked(!taxesAutoOptInChecked)
        } else super.onActivityResult(requestCode, resultCode, data)
    }
}
