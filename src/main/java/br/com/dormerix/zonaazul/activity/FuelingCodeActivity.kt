/*
 * Takes an eight-character fuel code, posts it as a FuelCodeCall together with the device location
 * and the default vehicle's plate, and opens FuelingGasStationConnectActivity with the resulting
 * session. A PROCESSING session schedules refreshData 2.5 s later, which posts a FuelStatusCall;
 * its response also opens the connect screen. codeRequest and statusRequest keep the latest posted
 * requests, and each handler acts only on events whose request equals one of them. Location comes
 * from the intent, LocationEvent or activity results, and LocationCheckEvent retries a lookup
 * several times before closing the screen. Errors either show a message dialog or go to the shared
 * network or DialogUtils handling.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.model.FuelCodeRequest
import br.com.dormerix.zonaazul.model.FuelPrepare
import br.com.dormerix.zonaazul.model.FuelSession
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.utils.UiScheduler
import br.com.jalravo.R
import db.FuelCodeCall
import db.FuelCodeErrorEvent
import db.FuelCodeResponseEvent
import db.FuelStatusCall
import db.FuelStatusErrorEvent
import db.FuelStatusResponseEvent
import analytics2.DashboardLauncher
import app.base.BaseActivity2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import oc.FuelCodeWatcher
import on.createMessageDialog
import org.greenrobot.eventbus.ThreadMode
import pb.ActivityFuelingCodeBinding
import app.session2.SessionManager2
import app.dispatch.AnalyticsTracker
import wb.LocationCheckEvent
import app.location.LocationEvent

class FuelingCodeActivity : BaseActivity2() {

    private lateinit var binding : ActivityFuelingCodeBinding

    private var codeRequest: FuelCodeCall? = null
    private var statusRequest: FuelStatusCall? = null

    /**
     * prepare is read once from the intent; session is overwritten by every matching code or
     * status response and is what the connect screen receives.
     */
    private var prepare: FuelPrepare? = null
    private var session: FuelSession? = null

    /**
     * Counts the lookups scheduled by LocationCheckEvent while no location is known.
     */
    private var retryLocation = 0
    private var delayed = false
    private var autoStart = true

    private var location: Location? = null

    companion object {

        /**
         * Hides the keyboard, shows the loading view and builds the request from the typed code.
         * Latitude and longitude are null when no location has arrived yet.
         */
        fun sendFuelCodeRequest(context: FuelingCodeActivity) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(context.binding.root.windowToken, 0)

            context.binding.loading.visibility = View.VISIBLE

            // Any vehicle set earlier is replaced by the session default before the plate is read.
            context.selectedVehicle = SessionManager2.getDefaultVehicle(context)

            val fuelCode = context.binding.codeLayout.text

            val fuelCodeRequest: FuelCodeRequest = FuelCodeRequest(
                fuelCode,
                context.location?.latitude,
                context.location?.longitude,
                context.selectedVehicle?.registrationPlate
            )

            // Stored before posting so that the response and error handlers can recognise the
            // reply.
            context.codeRequest = FuelCodeCall(fuelCodeRequest)
            EventBus.getDefault().post(context.codeRequest)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fueling_code)

        if (currentUser == null) {
            currentUser = SessionManager2.getCurrentUser()
        }

        AnalyticsTracker.trackFeature("SHELLBOX", currentUser)

        prepare = intent.getParcelableExtra("fuelPrepare")

        location = intent.getParcelableExtra("location")

        // Both flags go to the layout binding; showStoreLocator is false unless prepare says true.
        val userKnows =
            AppUtils.getPreferences(this, "PREFS_UTILS").getBoolean("FUEL_USER_KNOWS", false)
        binding.userKnows = userKnows
        binding.showStoreLocator = prepare?.showStoreLocator == true

        configureWindow()

        setSupportActionBar(binding.includeToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Runs on every start until FUEL_HELP_VIEWED is stored as true.
        if (!AppUtils.getPreferences(this, "PREFS_UTILS").getBoolean("FUEL_HELP_VIEWED", false)) {
            showHelp()
        }

        // Editing the code clears the invalid state and turns autoComplete back on.
        FuelCodeWatcher(this).setListener {
            binding.autoComplete = true
            binding.isInvalid = false
        }

        binding.includeToolbar.titleView.text = getString(R.string.fuel_shellbox_navigation_title)

        binding.includeToolbar.helpButton.setOnClickListener {
            showHelp()
        }

        binding.btnFindFuelHere.setOnClickListener {
            DashboardLauncher(
                requireNotNull(this@FuelingCodeActivity),
                "FIND_FUELING_HERE"
            ).launch(0)
        }

        // Exactly eight characters send the request unless the activity is finishing. Any other
        // length, say seven, marks the field invalid, shows the find-fuel-here button and turns
        // autoComplete off.
        binding.codeLayout.setListener { key: Int, codeText: String? ->
            if (codeText!!.length == 8) {
                if (!isFinishing) {
                    sendFuelCodeRequest(this)
                }
            } else {
                binding.isInvalid = true
                binding.btnFindFuelHere.visibility = View.VISIBLE
                binding.autoComplete = false
            }
        }

        // Bottom padding equal to the keyboard inset keeps the code field above the keyboard. The
        // insets are returned unconsumed, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.codeLayoutContent) { view, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, imeInsets.bottom)
            insets
        }
    }

    private fun showHelp() {
        binding.codeLayout.hideKeyboard()
        // The keyboard is shown again after 1 ms, or after 300 ms when delayed is set.
        val timeout = if (delayed) 300L else 1L
        UiScheduler.runDelayed(this@FuelingCodeActivity, {
            binding.codeLayout.showKeyboard()
        }, timeout, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // For 711 without data the result goes to super and the location stays unchanged.
            711 -> if (data != null) {
                location = data.getParcelableExtra("location")
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }

            // For 712 the keyboard is shown again whether or not a location came back.
            712 -> {
                if (data != null) {
                    location = data.getParcelableExtra("location")
                }
                binding.codeLayout.showKeyboard()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationEvent) {
        val location = event.location
        // A null location in the event leaves the last known one in place.
        if (location != null) {
            this.location = location
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationCheckEvent?) {
        if (location == null) {
            // Starting from 0, the first four events without a location each schedule a lookup 2.5
            // s later (counter 1 to 4). The fifth shows the GPS dialog, and dismissing it finishes
            // the screen.
            if (retryLocation <= 3) {
                ++retryLocation
                Log.i("HERE>>", "retryLocation: $retryLocation ")
                UiScheduler.runDelayed(this, {
                    requestLastKnownLocation(this)
                }, 2500L, false)
            } else {
                val dialog = createMessageDialog(this, null)
                dialog.show(null, getString(R.string.gps_required_message), 1200L, "ERROR")
                dialog.setOnDismissListener { finish() }
            }
        }
    }

    override fun onBackPressed() {
        binding.codeLayout.hideKeyboard()
        super.onBackPressed()
        animateSlideInLeft()
    }

    @Subscribe
    fun onEvent(event: FuelCodeResponseEvent) {
        if (event.request == codeRequest) {
            session = event.response
            // While the session is PROCESSING, the loading view stays up and the status is polled
            // after 2.5 s. Any other status, including a null session, hides it and moves on.
            if (session?.status == "PROCESSING") {
                UiScheduler.runDelayed(this, {
                    refreshData(true)
                }, 2500L, false)
            } else {
                binding.loading.visibility = View.GONE
                openGasStationConnect()
            }
        }
    }

    private fun openGasStationConnect() {
        // The two transition calls come from the base class and bracket the start of the next
        // screen.
        prepareTransition()

        val gasStationConnectIntent: Intent =
            Intent(this, FuelingGasStationConnectActivity::class.java)
        gasStationConnectIntent.putExtra("fuelSession", session)
        gasStationConnectIntent.putExtra("fuelPrepare", prepare)
        startActivityForResult(gasStationConnectIntent, 0)

        startTransition()

        // Without a session this screen is not finished and remains behind the connect screen.
        if (session != null) {
            finishAfterTransition()
        }
    }

    @Subscribe
    fun onEvent(event: FuelStatusResponseEvent) {
        // Unlike the code response, every matching status response opens the connect screen,
        // whatever the status.
        if (event.request == statusRequest) {
            session = event.response

            openGasStationConnect()

            Log.i("FUEL>>", "getStatusEvent: " + session?.status + " x " + session?.orderId + " x " + session?.sessionId)
        }
    }

    @Subscribe
    fun onEvent(event: FuelCodeErrorEvent) {
        val message = event.message
        val title = event.title
        if (event.request == codeRequest) {
            binding.loading.visibility = View.GONE
            // A dialog with the server's title and message is shown unless the warning was
            // acknowledged. A bare error, or an acknowledged warning, goes to DialogUtils,
            // which re-shows the keyboard when dismissed.
            if ((event.error == null || title != null || message != null) && !event.acknowledgeWarning) {
                // A missing title or message is passed to the dialog as an empty string.
                showErrorMessage(title ?: "", message ?: "", event.acknowledgeWarning)
            } else {
                DialogUtils.showError(
                    requireNotNull(this@FuelingCodeActivity),
                    event,
                    1,
                    logTag
                ).setOnDismissListener {
                    binding.codeLayout.showKeyboard()
                }
            }
        }
    }

    /**
     * Builds the status query from the current session. walletType is GOOGLEPAY only when the
     * app's service has reported a payment method, and null otherwise.
     */
    override fun refreshData(showLoading: Boolean) {
        binding.loading.visibility = if (showLoading) View.VISIBLE else View.GONE

        // Google Pay is offered when it already has a payment method
        val walletType = if ((application as App).googlePayService?.googlePayIsReadyEvent
                ?.hasPaymentMethod == true
        ) {
            "GOOGLEPAY"
        } else {
            null
        }

        // The wallet from prepare takes precedence over the one in the session.
        val wallet = prepare?.preferredPaymentMethod?.wallet
            ?: session?.preferredPaymentMethod?.wallet

        // The payment method id is sent only when there is no wallet; with prepare holding any
        // wallet, the id is null.
        val paymentMethodId = if (wallet == null) session?.preferredPaymentMethod?.id else null

        statusRequest = FuelStatusCall(
            session?.id,
            paymentMethodId,
            walletType,
            wallet
        )
        EventBus.getDefault().post(statusRequest)
    }

    @Subscribe
    fun onEvent(event: FuelStatusErrorEvent) {
        val message = event.message
        val title = event.title
        if (event.request == statusRequest) {
            binding.codeLayout.hideKeyboard()
            // A bare error with neither title nor message shows the keyboard again and goes to the
            // shared network handler; anything else goes to a message dialog.
            if (event.error != null && title == null && message == null) {
                binding.codeLayout.showKeyboard()
                handleNetworkError(event)
            } else {
                showErrorMessage(title, message, event.acknowledgeWarning)
            }
        }
    }

    /**
     * Hides the loading view and, after 1 ms or 300 ms when delayed is set, shows an ERROR message
     * dialog with the given title and message.
     */
    private fun showErrorMessage(
        title: String,
        message: String,
        acknowledgeWarning: Boolean
    ) {
        binding.loading.visibility = View.GONE
        val timeout = if (delayed) 300L else 1L
        UiScheduler.runDelayed(this@FuelingCodeActivity, {
            createMessageDialog(
                requireNotNull(
                    this@FuelingCodeActivity
                ),
                null
            ).show(title, message, 1200L, "ERROR")
        }, timeout, false)
    }
}
