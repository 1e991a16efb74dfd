/*
 * Activates a toll tag for one of the user's vehicles, identified by the serial number passed in
 * the intent. The screen posts a validation request on EventBus and keeps the confirm button
 * disabled until a matching ResultEvent arrives. Confirming posts an activation request, whose
 * answer comes back as one of three events. Success events open the completion screen. A 402
 * failure opens the recharge screen, and a successful recharge result triggers the same activation
 * request again. The posted request objects are kept in fields so that each handler reacts only to
 * answers for this screen's own requests.
 */
package br.com.dormerix.zonaazul.activity.tag.old

import app.base.BaseActivity2
import app.api.callback.DisconnectFailure
import app.api.callback.TagValidationFailed
import app.api.callback.ResultEvent
import app.api.callback.TextValue2
import app.api.callback.TollTagActivationHolder
import app.api.callback.TollTagStatusResultEvent
import app.api.callback.TollTagStatusResultEventB
import app.session2.SessionManager2
import app.dispatch.AnalyticsTracker
import app.dispatch.TaggedDispatcher
import app.ui.widgets.ComboSelectorView
import app.adapters.TollTagTermsClickListener
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity
import br.com.dormerix.zonaazul.activity.tag.TagRechargeActivity
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.TaxDebitOrder
import br.com.dormerix.zonaazul.model.TollTagActivateBody
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.activity.result.contract.ActivityResultContracts
import databinding.ActivityTollTagActivateBinding
import db.BillingOrigin
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TollTagActivateActivity: BaseActivity2() {

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * activity is started.
     */
    // Its callback hands the result to the 374 branch of onActivityResult.
    private val rechargeLauncher = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        this.onActivityResult(374, result.resultCode, result.data)
    }

    /**
     * Tag id sent with every activation request; it can be replaced by a serial returned from the
     * recharge result.
     */
    private var serialNumber: String? = null
    /**
     * Tracks confirmButton.isEnabled. It is false until validation succeeds and while the recharge
     * screen is open, and true again after any other failure or any recharge result.
     */
    var canSubmit = false
    /**
     * Once this is true, later terms results (371) are ignored, so agreement cannot be withdrawn
     * from this screen.
     */
    var termsAgreed = false
    /**
     * Filled only from a successful recharge result; isNotBankslipOrder reads it to choose between
     * the completion screen and the pending-payment screen.
     */
    private var taxDebitOrder: TaxDebitOrder? = null

    lateinit var binding: ActivityTollTagActivateBinding
    var vehicleSelector: ComboSelectorView? = null

    /**
     * The exact object posted for validation. ResultEvent and TagValidationFailed are compared
     * against it, the latter by identity, so answers to other screens' requests are ignored.
     */
    private var serialEvent: TextValue2? = null
    /**
     * Replaced on each requestActivation call, so answers to an earlier request no longer match
     * this field.
     */
    private var activateRequest: TollTagActivationHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_toll_tag_activate)

        val padding = 0
        val margin = AppUtils.getNavigationBarHeight(this)
        // Only the bottom padding is set, to the navigation bar height, so the content is not
        // drawn under the system navigation bar.
        binding.content.setPadding(padding, padding, padding, margin)

        logTag = AnalyticsTracker.screenName(null, R.string.screen_toll_tag_vehicle_confirmation, this)

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbarView.setTitle(R.string.toll_scan_title)

        this.serialNumber = this.intent.getStringExtra("serialNumber")
        // Without a serial the screen stops here: no listeners are attached, nothing is loaded and
        // no validation is posted.
        if(this.serialNumber == null) return

        this.selectedVehicle = SessionManager2.getSelectedVehicle(this)
        this.currentVehicle = this.selectedVehicle
        this.binding.setVehicle(this.selectedVehicle)
        // The chosen vehicle's id is stored as a preference only when the session has a selected
        // vehicle.
        this.selectedVehicle?.let { vehicle -> AppUtils.setPrefLong(this, "VEHICLE_SELECTED_ID", vehicle.id) }

        val vehicleList = SessionManager2.vehicleList(null)
        // This falls back to the first listed vehicle only when the session has none;
        // requestActivation later reads its plate from this field.
        if (!vehicleList.isNullOrEmpty() && this.selectedVehicle == null) {
            this.selectedVehicle = vehicleList[0]
        }

        this.vehicleSelector = ComboSelectorView(this).apply {
            showItems("Seus veículos", R.layout.item_vehicle_version, 252, vehicleList)
        }

        this.vehicleSelector?.setItemEventListener(TaggedDispatcher(this, 2))
        this.binding.vehicleCard.setOnClickListener(TollTagTermsClickListener(this, 0))
        // Stays disabled until the ResultEvent for serialEvent enables it.
        this.binding.confirmButton.isEnabled = false
        this.binding.confirmButton.setOnClickListener(TollTagTermsClickListener(this, 1))
        this.binding.terms.termsRow.root.setOnClickListener(TollTagTermsClickListener(this, 2))
        this.binding.terms.termsLink.setOnClickListener(TollTagTermsClickListener(this, 3))
        this.binding.loadingView.show()

        this.serialEvent = TextValue2(this.serialNumber)
        // The answer arrives as ResultEvent (enables confirm) or TagValidationFailed (shows an
        // error dialog).
        EventBus.getDefault().post(this.serialEvent)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).logScreen(this, logTag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 374) {
            // Re-enabled for any result code, so cancelling the recharge lets the user try again;
            // only RESULT_OK re-runs the activation.
            this.binding.confirmButton.isEnabled = true
            this.canSubmit = true

            val registrationResult = resultCode == RESULT_OK
            if (registrationResult) {
                // Keeps the current vehicle when the session returns null.
                SessionManager2.getSelectedVehicle(this)?.let { this.selectedVehicle = it }
                // Replaces the serial with the returned extra; a result without one (the recharge
                // screen returns none) keeps the serial being activated.
                data?.getStringExtra("serialNumber")?.let { this.serialNumber = it }
                this.taxDebitOrder = data?.let {
                    it.setExtrasClassLoader(TaxDebitOrder::class.java.classLoader)
                    if (Build.VERSION.SDK_INT >= 33) it.getParcelableExtra("taxDebitOrder", TaxDebitOrder::class.java)
                    else it.getParcelableExtra<TaxDebitOrder>("taxDebitOrder")
                }

                // Sends the activation again with the serial, vehicle and order that may have been
                // updated above.
                this.requestActivation()
            }
        } else if (requestCode == 371) {
            if (!termsAgreed) {
                this.termsAgreed = (resultCode == RESULT_OK)
                this.binding.setAgreed(this.termsAgreed)
                this.binding.confirmButton.requestFocus()
                if (this.termsAgreed) {
                    AnalyticsTracker.getInstance(this).logEvent("agree_terms")
                }
            }
        } else {
            // Goes to the dashboard for 325 with any result, or for 331 only with result code 5.
            // For example, 331 with RESULT_OK (-1) goes to super instead.
            if (!(requestCode == 325 || (requestCode == 331 && resultCode == 5))) {
                super.onActivityResult(requestCode, resultCode, data)
            } else {
                val i: Intent = Intent(this, TagDashboardActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                this.startActivity(i)
                this.animateFadeInSlow()
                this.finishAfterTransition()
            }
        }
    }

    override fun onBackPressed() {
        // Back first closes an open vehicle selector and only leaves the screen when the selector
        // is hidden.
        if (this.vehicleSelector != null && this.vehicleSelector!!.shown) {
            this.vehicleSelector!!.animateSlide(true)
        } else {
            super.onBackPressed()
            this.animateSlideInLeft()
        }
    }

    @Subscribe
    fun onEvent(event: ResultEvent) {
        if (event.target == this.serialEvent) {
            this.binding.loadingView.hide()
            this.canSubmit = true
            this.binding.confirmButton.isEnabled = true
        }
    }

    @Subscribe
    fun onEvent(event: TagValidationFailed) {
        if (event.request === this.serialEvent) {
            this.binding.loadingView.hide()
            DialogUtils.showError(this, event, 1, this.logTag)
        }
    }

    @Subscribe
    fun onEvent(event: TollTagStatusResultEvent) {
        // isNotBankslipOrder has a side effect, opening the pending-payment screen. Because of the
        // && short-circuit, it runs only for answers that match activateRequest.
        if ((event.target == this.activateRequest) &&
            this.isNotBankslipOrder()) {
            AnalyticsTracker.getInstance(this).logEvent("confirm_vehicle")

            this.binding.loadingView.hide()
            val i = Intent(
                this,
                TollTagRegisterCompleteShareActivity::class.java
            )

            // A status of "BLOCKED" sends isActivation=false and isActivationBlocked=true; null or
            // any other status sends true and false.
            val blocked = event.status.status != null && event.status.status == "BLOCKED"
            i.putExtra("isActivation", !blocked)
            i.putExtra("isActivationBlocked", blocked)
            this.startActivity(i)
        }
    }

    @Subscribe
    fun onEvent(event: TollTagStatusResultEventB) {
        // Same matching and the same extras as the success handler, but a different analytics
        // event is logged.
        if ((event.target == this.activateRequest) &&
            this.isNotBankslipOrder()) {
            this.binding.loadingView.hide()
            AnalyticsTracker.getInstance(this).logEvent("confirm_vehicle_error")

            val i = Intent(
                this,
                TollTagRegisterCompleteShareActivity::class.java
            )

            val blocked = event.status.status != null && event.status.status == "BLOCKED"
            i.putExtra("isActivation", !blocked)
            i.putExtra("isActivationBlocked", blocked)
            this.startActivity(i)
        }
    }

    @Subscribe
    fun onEvent(event: DisconnectFailure) {
        if (event.request == this.activateRequest) {
            this.binding.loadingView.hide()
            val response = event.response
            // A 402 response sends the user to the recharge screen
            if (response != null && response.raw().code == 402) {
                // Disabled so that no second activation can start while the recharge screen is
                // open.
                this.canSubmit = false
                this.binding.confirmButton.isEnabled = false
                val i: Intent = Intent(this, TagRechargeActivity::class.java)
                // The 372 extra is only data for the recharge screen; the result comes back
                // through rechargeLauncher, which reports it as 374.
                i.putExtra("REQUEST_CODE", 372)
                i.putExtra("ORIGIN", BillingOrigin.REGULAR.key)
                i.putExtra("isActivation", true)

                rechargeLauncher.launch(i)
                this.animateForwardTransition()
            } else {
                // Any failure other than 402, including one with no response, re-enables confirm
                // and shows an error dialog.
                this.binding.confirmButton.isEnabled = true
                this.canSubmit = true
                DialogUtils.showError(this, event, 1, this.logTag)
            }
        }
    }

    fun isNotBankslipOrder(): Boolean {
        // For a "BANKSLIP" order, this opens the pending-payment screen with an Order copied from
        // taxDebitOrder, parsing the date only when present, and returns false so the caller skips
        // the completion screen.
        if (this.taxDebitOrder?.paymentType != null &&
            this.taxDebitOrder!!.paymentType == "BANKSLIP") {
            this.openPendingPayment(
                Order(
                    this.taxDebitOrder?.id,
                    this.taxDebitOrder?.paymentMethod, this.taxDebitOrder?.paymentType,
                    if (this.taxDebitOrder?.date == null) null else DateUtils.parseDate(
                        this.taxDebitOrder?.date
                    ),
                    this.taxDebitOrder?.total, this.taxDebitOrder?.dueDate, this.taxDebitOrder?.documentNumber,
                    this.taxDebitOrder?.qrCode, this.taxDebitOrder?.paymentUrl,
                    this.taxDebitOrder?.status, this.taxDebitOrder?.issuer, this.taxDebitOrder?.bankAccount,
                    this.taxDebitOrder?.hasSentReceipt, this.taxDebitOrder?.category,
                    this.taxDebitOrder?.remainingTime
                )
            )
            return false
        }

        return true
    }

    fun requestActivation() {
        this.binding.loadingView.show()

        // The body carries only the plate, which is null when no vehicle is selected.
        val activateBody: TollTagActivateBody = TollTagActivateBody(this.selectedVehicle?.registrationPlate, null, null)
        this.activateRequest = TollTagActivationHolder().apply {
            this.tagId = serialNumber
            this.body = activateBody
        }
        // The answer arrives as TollTagStatusResultEvent, TollTagStatusResultEventB or
        // DisconnectFailure, each matched against this object.
        EventBus.getDefault().post(this.activateRequest)
    }
}
