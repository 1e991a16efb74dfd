/*
 * Reads a parking ticket barcode with the camera, or opens manual code entry, for the selected
 * vehicle. Each scanned code is paired with the vehicle's plate in a new ParkingCheckoutHolder and
 * posted on the EventBus. Subscribers act only on answers tagged with that holder. An order
 * (already paid, or paid and exited) goes to the confirmation or valet screen, and a checkout that
 * needs payment opens the ticket detail. A checkout error or network failure sends the user on to
 * manual entry after a short delay. The vehicle comes from the intent, the session default, or the
 * bottom sheet.
 */
package br.com.dormerix.zonaazul.activity

import br.com.dormerix.zonaazul.utils.DelayedTasks
import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.model.ParkingCheckout
import br.com.dormerix.zonaazul.model.ParkingCheckoutRequest
import br.com.dormerix.zonaazul.model.ParkingOrder
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import br.com.jalravo.R
import br.com.dormerix.zonaazul.utils.DialogUtils
import result.ApiResult
import app.base.CameraScanActivity
import databinding.ScanTicketBinding
import app.api.callback.NetworkFailureEvent
import app.api.callback.CheckoutPaymentRequiredEvent
import app.api.callback.ParkingCheckoutHolder
import app.api.callback.ParkingOrderEvent
import app.api.callback.TicketAlreadyPaidEvent
import app.api.callback.ParkingCheckoutErrorEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.session2.SessionManager2

class EstaparPayScanTicketActivity : CameraScanActivity() {

    /**
     * Assigned in onCreate before any listener or subscriber uses it.
     */
    lateinit var binding: ScanTicketBinding

    private var parkingOrder: ParkingOrder? = null
    private var parkingCheckout: ParkingCheckout? = null
    private lateinit var selectVehicleBottomSheet: SelectVehicleBottomSheet

    private var barcode: String? = null
    /**
     * Replaced on every scan, so answers to a previous scan fail the tag checks and are ignored.
     */
    private var checkoutRequest: ParkingCheckoutHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_estapar_pay_scan_ticket)
        // add bottom padding to the bottom view
        val marginSpace = AppUtils.getNavigationBarHeight(this) + AppUtils.dpToPx(30f).toInt()
        binding.bottomContainer.setPadding(0, 0, 0, marginSpace)

        setSupportActionBar(binding.toolbarView.getToolbar())

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbarView.titleView.text = getString(R.string.history_detail_pay_navigation_title)
        binding.toolbarView.titleView.setTextColor(Color.WHITE)
        binding.toolbarView.getShareButton().setImageDrawable(
            getDrawable(R.drawable.ic_share_toolbar_white))
        binding.toolbarView.getHelpButton().visibility = View.VISIBLE
        // Opens the ticket screen with whatever barcode and checkout are stored; before any scan
        // both are null.
        binding.toolbarView.getHelpButton().setOnClickListener { openTicketDetail() }

        analyticsScreen = AnalyticsTracker.screenName(null, R.string.screen_estapar_pay_scan_ticket, this)
        // Keeps a user the base class already set and falls back to the session only when it is
        // null.
        currentUser = currentUser ?: SessionManager2.getCurrentUser()
        AnalyticsTracker.setContext("PARKING", currentUser)

        // The intent's vehicle wins; the session default is used only when the extra is absent.
        selectedVehicle = intent.getParcelableExtra("VEHICLE_EXTRA")
        if (selectedVehicle == null) {
            selectedVehicle = SessionManager2.getDefaultVehicle(this)
        }

        binding.setVehicle(selectedVehicle)

        binding.actionButton.setOnClickListener {
            // A null status is passed, so the confirmation screen gets no status extra value and
            // whatever order is currently stored, possibly null.
            navigateToResult(null)
        }

        selectVehicleBottomSheet = binding.selectComponent
        selectVehicleBottomSheet.setActivity(this)
        // Sheet events arrive as a triple of request code, result code and data, and are fed
        // through onActivityResult so the 205/206 branch handles them.
        selectVehicleBottomSheet.setEventListener({
            onActivityResult(it.first, it.second, it.third)
        })

        binding.typeCodeButton.setOnClickListener { onNoCamera() }

        startScanner(binding.preview, "BARCODE", true)

        AnalyticsTracker.getInstance(this).logEvent("start_pay_flow")
    }

    public override fun onStart() {
        super.onStart()
        supportActionBar?.setHomeAsUpIndicator(R.drawable.back_button)
    }

    public override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, analyticsScreen)
    }

    /** The vehicle the ticket is read for (the base's selected vehicle). */
    var vehicle: Vehicle?
        get() = selectedVehicle
        set(value) { selectedVehicle = value }

    /** The vehicle sheet (CallbackDispatcher kind 3 shows a changed vehicle there). */
    fun getVehicleSelector(): SelectVehicleBottomSheet = selectVehicleBottomSheet

    /** The vehicle sheet picked a vehicle by id: it becomes the one the ticket is read for. */
    fun onVehicleIdSelected(id: Long?) {
        // If no vehicle has that id, the lookup's result, possibly null, is still bound and shown.
        selectedVehicle = SessionManager2.findVehicle(id, "id")
        binding.setVehicle(selectedVehicle)
    }

    /** The vehicle sheet was closed without a choice. */
    fun onSelectionCanceled() {
        selectVehicleBottomSheet.collapse()
    }

    override fun showError(result: ApiResult) { DialogUtils.showError(this, result, 1, analyticsScreen) }

    override fun onBackPressed() {
        // Back first closes an open vehicle sheet and does nothing else.
        if (selectVehicleBottomSheet.isOpen) {
            selectVehicleBottomSheet.close()
            return
        }
        finish()
        applyCloseTransition()
        AnalyticsTracker.getInstance(this).trackEvent(analyticsScreen, "estapar-pay", "click", "back", null, false)
        super.onBackPressed()
    }

    override fun onNoCamera() {
        val codeActivity = Intent(this, EstaparPayCodeTicketActivity::class.java)
        codeActivity.putExtra("VEHICLE_EXTRA", selectedVehicle)
        // Results for 703 are not matched by the branch in onActivityResult and go straight to
        // super.
        startActivityForResult(codeActivity, 703)
        applyOpenTransition()
        AnalyticsTracker.getInstance(this).logEvent("type_code")
        AnalyticsTracker.getInstance(this).logEvent("type_barcode_button")
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK for 205 or 206 replaces the vehicle; a null intent then leaves
        // selectedVehicle null. Every other result falls through to super.
        if (requestCode == 205 || requestCode == 206) {
            if (resultCode == RESULT_OK) {
                selectedVehicle = data?.getParcelableExtra("VEHICLE_EXTRA")
                binding.setVehicle(selectedVehicle)
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCodeScanned(code: String) {
        barcode = code
        val request = ParkingCheckoutRequest(
            code,
            selectedVehicle?.registrationPlate)
        checkoutRequest = ParkingCheckoutHolder(request)
        EventBus.getDefault().post(checkoutRequest)
    }

    @Subscribe
    fun onEvent(event: ParkingOrderEvent) {
        // A null order only clears the error message and does not navigate.
        if (checkoutRequest == event.tag) {
            parkingOrder = event.parkingOrder
            binding.setErrorMessage(null)

            if (parkingOrder != null) {
                // This event means already paid. TicketAlreadyPaidEvent answers the pre-checkout instead.
                navigateToResult("TICKET_ALREADY_PAID")
            }
        }
    }

    @Subscribe
    fun onEvent(event: CheckoutPaymentRequiredEvent) {
        if (checkoutRequest == event.tag) {
            parkingCheckout = event.checkout
            openTicketDetail()
        }
    }

    @Subscribe
    fun onEvent(event: ParkingCheckoutErrorEvent) {
        if (event.target == checkoutRequest) {
            val response = event.checkoutError

            binding.setErrorMessage(null)

            // The checkout kept for a later ticket-detail open carries the error's message,
            // reference date and error flag; it is not passed to the manual entry screen.
            parkingCheckout = response.getData()
            parkingCheckout?.setMessage(response.getMessage())
            parkingCheckout?.setReferenceDate(response.getReferenceDate())
            parkingCheckout?.setError(true)
            AnalyticsTracker.getInstance(this).logEvent("ticket_not_found")

            // Schedules manual code entry 300 ms after the error, since the scanned code did not
            // match a ticket.
            DelayedTasks.postDelayed(this, {
                onNoCamera()
            }, 300L, false)
        }
    }

    @Subscribe
    fun onEvent(event: TicketAlreadyPaidEvent) {
        if (checkoutRequest == event.tag) {
            parkingOrder = event.parkingOrder
            binding.setErrorMessage(null)
            if (parkingOrder != null) {
                navigateToResult("TICKET_PAID_AND_EXITED")
            }
        }
    }

    @Subscribe
    fun onEvent(event: NetworkFailureEvent) {
        val message = event.errorMessage

        if (event.tag == checkoutRequest) {
            val response = event.checkout

            // An HTTP status of 417 on the raw response is shown as an inline message. Any other
            // failure, or no response at all, logs "scan_code_error" with the plate and message
            // and opens the error dialog.
            if (response != null && response.raw().code == 417) {
                // show error
                binding.setErrorMessage(message)
            } else {

                binding.setErrorMessage(null)

                val analyticsBundle = Bundle()
                analyticsBundle.putString("registration_plate",
                    selectedVehicle?.registrationPlate)
                analyticsBundle.putString("event_parameter_1", message)
                AnalyticsTracker.getInstance(this).logBundleEvent(analyticsBundle, "scan_code_error")

                showError(event)
            }

            // Both branches fall back to manual code entry after 1000 ms.
            DelayedTasks.postDelayed(this, {
                onNoCamera()
            }, 1000L, false)
        }
    }

    private fun navigateToResult(status: String?) {
        // An order still in valet goes to the valet screen, with the same CLEAR_TOP and SINGLE_TOP
        // reuse, and this screen finishes; the status argument is ignored in that branch.
        if (parkingOrder?.getInValet() == true) {
            val vehicleValetIntent = Intent(this, EstaparPayVehicleValetActivity::class.java)
            vehicleValetIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            vehicleValetIntent.flags = vehicleValetIntent.flags or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            vehicleValetIntent.putExtra("TICKET_ORDER_EXTRA", parkingOrder)
            startActivity(vehicleValetIntent)
            applyOpenTransition()
            finishAfterTransition()
            return
        }

        // Otherwise the confirmation screen opens on top, and this scanner stays in the back
        // stack.
        val intent = Intent(this, EstaparPayTicketConfirmationActivity::class.java)
        intent.putExtra("TICKET_STATUS_EXTRA", status)
        intent.putExtra("TICKET_ORDER_EXTRA", parkingOrder)
        startActivity(intent)
        applyOpenTransition()
    }

    private fun openTicketDetail() {
        binding.setErrorMessage(null)
        val intent = Intent(this, EstaparPayTicketActivity::class.java)
        intent.putExtra("barcode", barcode)
        intent.putExtra("parkingCheckout", parkingCheckout)
        // Uses request code 0, which the branch in onActivityResult does not match, so its result
        // goes to super.
        startActivityForResult(intent, 0)
        applyOpenTransition()
    }
}
