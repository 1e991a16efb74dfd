/*
 * Runs the first screen of the fueling flow: it obtains a location fix, reacts to prepare, status,
 * session and error events on the EventBus, and routes to the help, code, station-connect or error
 * screens. Outgoing PrepareRequest and StatusRequest objects are stored in fields, and each
 * subscriber ignores events whose request differs from the one last posted. mode picks which
 * request refreshState builds. Results from payment screens set paymentMethod and wallet and then
 * re-run the prepare request. timeoutRunnable is posted 600 ms after showLoading and removed
 * before navigating away or requesting a new location.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.model.FuelPrepare
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.utils.LocationUtils
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import databinding.ActivityFuelingDashboardBinding
import db.FuelPrepareEvent
import db.PaymentRequestEvent
import db.PrepareRequest
import db.FuelingErrorEvent
import db.StatusRequest
import db.FuelSessionEvent
import app.location.GeoLocationManager as FuelLocationManager
import br.com.dormerix.zonaazul.utils.generateId
import androidx.appcompat.app.AlertDialog
import org.greenrobot.eventbus.EventBus
import ui.BaseFuelingActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingErrorActivity
import ui.DashboardClickListener
import ui.DashboardRunnable
import ui.LocationCallback
import ui.PermissionDialogClickListener

class FuelingDashboardActivity : BaseFuelingActivity() {

    //region [Fields]
    lateinit var binding: ActivityFuelingDashboardBinding
    var locationManager: FuelLocationManager? = null
    /**
     * Replaced on every PREPARE refresh, so a FuelPrepareEvent or PaymentRequestEvent answering an
     * older request fails the match and is dropped.
     */
    var prepareRequest: PrepareRequest? = null
    /**
     * Matched against FuelSessionEvent and FuelingErrorEvent in the same way as prepareRequest.
     */
    var statusRequest: StatusRequest? = null
    var fuelPrepare: FuelPrepare? = null
    var location: Location? = null
    /**
     * Step value bound to the layout: "LOCATION", or one of the FuelPrepare action names accepted
     * in the FuelPrepareEvent handler.
     */
    var currentStep: String? = null
    /**
     * Only "GOOGLEPAY" or null; when set, refreshState sends no payment method id.
     */
    var wallet: String? = null
    var paymentMethod: PaymentMethod? = null
    var permissionDialog: AlertDialog? = null
    var showInstructions = false
    var hasSchemeLauncher = false
    var locationAttempts = 0
    /**
     * "STATUS" or "PREPARE"; refreshState does nothing while it is null or any other value.
     */
    var mode: String? = null
    /**
     * Bound to the main looper, so timeoutRunnable runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    val timeoutRunnable = DashboardRunnable(this, 0)
    //endregion

    //region [Lifecycle]
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fueling_dashboard)

        // Bottom padding equal to the navigation bar height keeps the buttons clear of the system
        // bar.
        val y = AppUtils.getNavigationBarHeight(this)
        binding.container.setPadding(0, 0, 0, y)

        setSupportActionBar(binding.navigationBar.getToolbar())
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        screenTracker = AnalyticsTracker.screenName(null, R.string.screen_fuel, this)
        if (trackingId == null) {
            trackingId = generateId()
        }

        AnalyticsTracker.register("SHELLBOX", trackingId)

        binding.navigationBar.getTitleView().text = getString(R.string.fuel_shellbox_navigation_title)
        binding.navigationBar.getHelpButton().setOnClickListener(DashboardClickListener(this, 0))
        binding.primaryButton.setOnClickListener(DashboardClickListener(this, 1))
        binding.paymentButton.setOnClickListener(DashboardClickListener(this, 2))
        binding.secondaryButton.setOnClickListener(DashboardClickListener(this, 3))

        
        // `and` binds tighter than `>`, so this tests the history-launch bit. The flag is set when
        // the task is reopened from recents, which stops a stale deep-link extra from being
        // applied again.
        hasSchemeLauncher = intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY > 0
        val fuelExtra = intent.getBundleExtra("SCHEME_LAUNCHER_FUEL")
        fuelExtra?.getString("ROUTE")
        
        if (fuelExtra != null && !hasSchemeLauncher && !instructionsHandled) {
            val path = fuelExtra.getString("path")
            // Setting the flag inside the block means the instructions route is applied at most
            // once while the flag stays set.
            instructionsHandled = true
            showInstructions = path == "instructions"
        }

        locationManager = FuelLocationManager.getInstance(this)
        // With a usable location, the screen waits for a fix. Otherwise it shows the LOCATION step
        // and, on a first visit or when the deep link asked for instructions, opens help.
        if (LocationUtils.hasLocationPermission(this) && LocationUtils.isLocationEnabled(this)) {
            binding.progress.visibility = View.VISIBLE
            startLocationUpdates()
        } else {
            val helpViewed = AppUtils.getPreferences(this, "PREFS_UTILS").getBoolean("FUEL_HELP_VIEWED", false)
            if (!helpViewed || showInstructions) {
                navigateToHelp()
            }
            currentStep = "LOCATION"
            binding.setStep(currentStep)
        }
    }
    //endregion

    //region [Events]
    @org.greenrobot.eventbus.Subscribe
    fun onEvent(event: PaymentRequestEvent) {
        // Drops responses to any request other than the current prepareRequest.
        if (event.request != prepareRequest) return

        binding.setStep(null)
        binding.progress.visibility = View.GONE
        handlePaymentEvent(event)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(event: FuelPrepareEvent) {
        // Same request filter as the payment handler. The branches below choose between retrying
        // location, showing a payment step, checking session status and going to the code screen.
        if (event.request != prepareRequest) return

        fuelPrepare = event.fuelPrepare
        val helpViewed = AppUtils.getPreferences(this, "PREFS_UTILS").getBoolean("FUEL_HELP_VIEWED", false)

        if (LocationUtils.hasLocationPermission(this) && LocationUtils.isLocationEnabled(this)) {
            // No location fix yet: retry a limited number of times
            if (location == null && locationAttempts < 5) {
                handler.removeCallbacks(timeoutRunnable)
                startLocationUpdates()
                return
            }

            val action = fuelPrepare?.getAction()
            // Each of these four actions becomes the visible step. For example, ADD_CARD sets
            // currentStep to ADD_CARD's string and shows the preferred payment method.
            if (action == FuelPrepare.Action.ADD_CARD.toString() ||
                action == FuelPrepare.Action.SKIP.toString() ||
                action == FuelPrepare.Action.VALIDATE_CARD.toString() ||
                action == FuelPrepare.Action.ADD_BALANCE.toString()) {
                
                currentStep = fuelPrepare?.getAction()
                binding.progress.visibility = View.GONE
                binding.setStep(currentStep)
                
                val currentFuelPrepare = fuelPrepare
                binding.setPaymentMethod(currentFuelPrepare?.getPreferredPaymentMethod())
                
                if (!helpViewed || showInstructions) {
                    navigateToHelp()
                }
            } else {
                // A pending session is checked first. Setting mode to STATUS makes refreshState
                // post a StatusRequest with the session id instead of preparing again.
                if (event.checkStatus && fuelPrepare?.getSessionId() != null) {
                    mode = "STATUS"
                    refreshState(false)
                    return
                }
                // No action means nothing is left to do here, so the flow moves straight to the
                // code screen with the current fuelPrepare and location.
                if (fuelPrepare?.getAction() == null) {
                    navigateToCode(false)
                    return
                }
            }
            
            binding.setFuelPrepare(fuelPrepare)
            binding.setPaymentMethod(fuelPrepare?.getPreferredPaymentMethod())
        } else {
            currentStep = "LOCATION"
            binding.setStep("LOCATION")
            binding.progress.visibility = View.GONE
            if (!helpViewed || showInstructions) {
                navigateToHelp()
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(event: FuelSessionEvent) {
        // Only the session answering the current statusRequest opens the station-connect screen.
        if (event.request != statusRequest) return

        handler.removeCallbacks(timeoutRunnable)
        val intent = Intent(this, FuelingGasStationConnectActivity::class.java)
        intent.putExtra("fuelSession", event.fuelSession)
        startActivity(intent)
        closeFlow()
        finishAfterTransition()
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(event: FuelingErrorEvent) {
        // Title and message are read before the request filter; they are used only when the event
        // passes it.
        val message = event.message
        val title = event.title

        if (event.request != statusRequest) return

        binding.progress.visibility = View.GONE

        // An error code with no text goes to handlePaymentEvent. Any title or message opens the
        // error screen instead, with request code 712.
        if (event.error != null && title == null && message == null) {
            handlePaymentEvent(event)
        } else {
            handler.removeCallbacks(timeoutRunnable)
            val intent = Intent(this, FuelingErrorActivity::class.java).apply {
                putExtra("recoverable", event.recoverable)
                putExtra("title", title)
                putExtra("message", message)
            }
            startActivityForResult(intent, 712)
            finishFlow()
        }
    }
    //endregion

    //region [State]
    override fun refreshState(reload: Boolean) {
        binding.progress.visibility = if (reload) View.VISIBLE else View.GONE

        // Example for STATUS: if this.wallet is "GOOGLEPAY", paymentMethodId stays null and only
        // the wallet is sent. If this.wallet is null, the id of fuelPrepare's preferred method is
        // sent.
        if (mode != null && mode == "STATUS") {
            val wallet = if ((application as App).googlePayService.getGooglePayIsReadyEvent().hasPaymentMethod) "GOOGLEPAY" else null
            val paymentMethod = if (this.wallet == null && fuelPrepare != null) fuelPrepare?.getPreferredPaymentMethod() else null
            val paymentMethodId = if (this.wallet == null && fuelPrepare != null && paymentMethod != null) paymentMethod.getId() else null
            statusRequest = StatusRequest(fuelPrepare?.getSessionId(), paymentMethodId, wallet, this.wallet)
            EventBus.getDefault().post(statusRequest)
        } else if (mode != null && mode == "PREPARE") {
            // Clearing the step hides the current step while the new prepare result is pending.
            binding.setStep(null)
            val wallet = if ((application as App).googlePayService.getGooglePayIsReadyEvent().hasPaymentMethod) "GOOGLEPAY" else null
            var paymentMethodId: Long? = null
            if (this.wallet == null) {
                val method = paymentMethod
                // An explicitly chosen paymentMethod wins over fuelPrepare's preferred one; both
                // are skipped when a wallet is set.
                paymentMethodId = if (method != null) method.getId() else fuelPrepare?.getPreferredPaymentMethod()?.getId()
            }
            prepareRequest = PrepareRequest(paymentMethodId, wallet, this.wallet)
            EventBus.getDefault().post(prepareRequest)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // -1 is Activity.RESULT_OK. Only a successful 321 or 233 result carries a new payment
        // method, and every branch below ends by re-running the prepare request with the progress
        // shown.
        if ((requestCode == 321 || requestCode == 233) && resultCode == -1) {
            this.paymentMethod = data?.getParcelableExtra("paymentMethod")
            binding.setPaymentMethod(paymentMethod)
            this.wallet = if (paymentMethod?.getWallet() == "GOOGLEPAY") paymentMethod?.getWallet() else null
            mode = "PREPARE"
            refreshState(true)
        } else if (requestCode == 233) {
            mode = "PREPARE"
            refreshState(true)
        } else if (requestCode == 301) {
            mode = "PREPARE"
            refreshState(true)
        } else if (requestCode == 421) {
            mode = "PREPARE"
            refreshState(true)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Removing the pending runnable keeps it from firing after the screen is left.
        handler.removeCallbacks(timeoutRunnable)
        super.onBackPressed()
        onBackNavigation()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, screenTracker)
    }
    //endregion

    //region [Navigation]
    override fun getGpsRequiredMessage(): Int = R.string.gps_required_message

    fun startLocationUpdates() {
        // Cancels any pending runnable so it cannot fire while the new location request is in
        // flight.
        handler.removeCallbacks(timeoutRunnable)
        locationManager?.requestLocation(LocationCallback(this, 0), false)
    }

    fun navigateToHelp() {
        // fuelPrepare may still be null here when this is called from onCreate before any prepare
        // event.
        val intent = Intent(this, FuelingHelpActivity::class.java).apply {
            putExtra("fuelPrepare", fuelPrepare)
        }
        startActivity(intent)
        finishFlow()
    }

    fun navigateToCode(finishWithResult: Boolean) {
        handler.removeCallbacks(timeoutRunnable)
        val intent = Intent(this, FuelingCodeActivity::class.java).apply {
            putExtra("fuelPrepare", fuelPrepare)
            putExtra("location", location)
        }
        startActivity(intent)
        // The call in the FuelPrepareEvent handler passes false, so closeFlow is skipped there.
        if (finishWithResult) {
            closeFlow()
        }
        finishAfterTransition()
    }
    //endregion

    //region [BaseFuelingActivity]
    override fun showLoading() {
        binding.progress.visibility = View.VISIBLE
        // Removing before posting leaves at most one pending instance, so repeated calls restart
        // the 600 ms delay.
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, 600L)
    }

    override fun showPermissionDialog() {
        // The dialog is built only once and then reused; later calls do nothing while the field is
        // set.
        if (permissionDialog == null) {
            permissionDialog = AppUtils.createDialogBuilder(this)
                .setTitle(R.string.gps_title)
                .setMessage(R.string.fueling_permission_required)
                .setNeutralButton(R.string.global_cancel, PermissionDialogClickListener(this, 0))
                .setPositiveButton(R.string.global_continue_button_title, PermissionDialogClickListener(this, 1))
                .create()
            runOnUiThread(DashboardRunnable(this, 1))
        }
    }
    //endregion

    //region [Permissions]
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 123) {
            // Request code 123 is acted on only when checkLocationPermission(true) returns true. A
            // granted first result starts a location request with no callback; a refusal brings up
            // the permission dialog.
            if (checkLocationPermission(true)) {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val manager = FuelLocationManager.getInstance(this)
                    manager?.requestLocation(null, false)
                    showLoading()
                } else {
                    showPermissionDialog()
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
    //endregion
}
