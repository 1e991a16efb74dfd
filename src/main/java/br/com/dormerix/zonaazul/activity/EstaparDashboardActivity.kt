/*
 * Loads the parking dashboard menu for one selected vehicle. dispatchRequest posts a TextEventC
 * built from the vehicle's plate, and the answer or failure subscribers act only when the event's
 * request equals that latest request. The vehicle comes from the intent, the session, the bottom
 * sheet or the vehicle list screen, and every change reloads the menu. An optional
 * "routeNotification" bundle carries a path and a query; the first successful load follows that
 * path once. Menu entries and monthly parking open through DashboardLauncher, with a per-user
 * preference deciding between the monthly screen and its onboarding.
 */
package br.com.dormerix.zonaazul.activity

import adapters.ActivationBalanceAdapter
import adapters.FormInputListener
import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.SubmenuDashboard
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils.dpToPx
import br.com.dormerix.zonaazul.utils.AppUtils.getDensitySuffix
import br.com.dormerix.zonaazul.utils.AppUtils.getNavigationBarHeight
import br.com.dormerix.zonaazul.utils.AppUtils.getPrefs as preferencesOf
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import br.com.jalravo.R
import databinding.ActivityEstaparDashboardBinding
import decoration.SpacingItemDecoration
import app.api.callback.EstaparDashboardFailedEvent
import app.api.callback.PaymentListEvent
import app.api.callback.TextEventC
import analytics2.DashboardLauncher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.session2.SessionManager2
import ui.ComposeSpacers

class EstaparDashboardActivity : BaseActivity2() {

    /**
     * Receives the menu entries from each successful PaymentListEvent.
     */
    var adapter: ActivationBalanceAdapter? = null
    /**
     * Replaced on every dispatchRequest; events are matched to it with ==, so an answer to an
     * earlier request no longer matches.
     */
    var plateEvent: TextEventC? = null
    lateinit var selectVehicleBottomSheet: SelectVehicleBottomSheet
    lateinit var binding: ActivityEstaparDashboardBinding
    /**
     * Read once in onCreate; all three stay null when the intent has no "routeNotification"
     * bundle, and then no redirect happens.
     */
    var routeBundle: Bundle? = null
    var routePath: String? = null
    var routeQuery: String? = null

    /** The base's screen name, under the name this screen tracks it by. */
    private var trackingScreenName: String
        get() = logTag
        set(value) { logTag = value }

    /**
     * Used both by the header's help button and by a tap on the vehicle container.
     */
    private fun showHelp() = openHelpCenter("ESTAPAR", null)

    /** The vehicle the dashboard is for (the base's selected vehicle). */
    var vehicle: Vehicle?
        get() = selectedVehicle
        set(value) { selectedVehicle = value }

    /** The base's reload hook (and the vehicle sheet's, CallbackRouter kind 5) reloads the dashboard. */
    override fun onConnectivityChanged(isConnected: Boolean) = dispatchRequest(isConnected)

    /** The vehicle sheet picked a vehicle by id: the dashboard reloads for it. */
    fun handleVehicleId(vehicleId: Long?) {
        // The lookup result replaces the selection even when it is null; dispatchRequest then
        // falls back to the session vehicle.
        selectedVehicle = SessionManager2.findVehicle(vehicleId, "id")
        dispatchRequest(true)
    }

    /** The vehicle sheet asked for the vehicle list; its answer (206, VEHICLE_EXTRA) comes back to onActivityResult. */
    fun handleVehicleList() {
        // Request code 206 comes back to onActivityResult, which handles it together with 205.
        startActivityForResult(Intent(this, VehicleListActivity::class.java), 206)
        animateForwardTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_estapar_dashboard)

        val padding = dpToPx(20f).toInt()
        // The bottom padding is half of the side padding plus the navigation bar height: if
        // dpToPx(20f) gives 60 px and the bar is 126 px, the sides get 60 and the bottom 30 + 126
        // = 156.
        val bottom = padding / 2 + getNavigationBarHeight(this)

        binding.recyclerView.setPadding(padding, padding, padding, bottom)

        setSupportActionBar(binding.header.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val backgroundMap = HashMap<String, String>()

        backgroundMap["@1x"] = "https://cdn.example/parking/dashboard/bg.png"
        backgroundMap["@2x"] = "https://cdn.example/parking/dashboard/bg@2x.png"
        backgroundMap["@3x"] = "https://cdn.example/parking/dashboard/bg@3x.png"

        val suffix = getDensitySuffix()

        // A suffix that is none of the three keys looks up null, and that null is what the binding
        // receives.
        binding.setBackgroundUrl(backgroundMap[suffix])

        intent.flags

        routeBundle = intent.getBundleExtra("routeNotification")
        routePath = routeBundle?.getString("path")
        routeQuery = routeBundle?.getString("query")

        binding.header.helpButton.setOnClickListener { showHelp() }

        // Kept hidden until the first successful answer makes it visible.
        binding.contentView.visibility = View.GONE

        // A vehicle passed in the intent wins; otherwise the session's vehicle is used.
        selectedVehicle = intent.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
            ?: SessionManager2.getVehicle(this)
        // Stored through the property into the base's logTag and logged again on every onResume.
        trackingScreenName = AnalyticsTracker.screenName(null, R.string.screen_estapar_dashboard, this)

        if (currentUser == null) {
            currentUser = SessionManager2.getCurrentUser()
        }

        AnalyticsTracker.trackFeature("ESTAPAR", currentUser)

        binding.vehicleContainer.setOnClickListener { showHelp() }

        selectVehicleBottomSheet = binding.selectComponent
        selectVehicleBottomSheet.setActivity(this)
        // If the sheet's intent carries no VEHICLE_EXTRA, the current vehicle stays; the dashboard
        // reloads in both cases.
        selectVehicleBottomSheet.setEventListener { selectedVehicle = it.third?.getParcelableExtra<Vehicle>("VEHICLE_EXTRA") ?: selectedVehicle; dispatchRequest(true) }

        adapter = ActivationBalanceAdapter(this, R.layout.item_menu_estapar, 48, null)

        val sectionHeaderDecoration = SpacingItemDecoration(0, 0, 0, dpToPx(10f).toInt(), true)

        binding.recyclerView.addItemDecoration(sectionHeaderDecoration)
        ComposeSpacers.setupRecyclerView(binding.recyclerView, 1)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false

        adapter?.itemClickListener = FormInputListener { _, item, _ ->
            // An entry opens its screen by its id, as the fuel dashboard's entries do; the monthly entry (and one
            // without an id) goes through the monthly onboarding check.
            val id = (item as? SubmenuDashboard)?.id
            if (id == null || id == "ESTAPAR_MONTHLY_PARKING") openMonthlyParking(null)
            else DashboardLauncher(this, id).launch(0)
        }

        dispatchRequest(true)
    }

    fun openMonthlyParking(bundle: Bundle?) {

        // The onboarding flag is kept per user id; with no user at all, the id part of the key is
        // null.
        val id = (currentUser ?: SessionManager2.getCurrentUser())?.id
        val onboardingCompletedKey = "PARKING_MONTHLY_ONBOARDING_$id"

        // The flag defaults to false, so a user without it is sent to the onboarding screen; this
        // method only reads the flag.
        if (preferencesOf(this, "PREFS_UTILS").getBoolean(onboardingCompletedKey, false)) {
            DashboardLauncher(this, "ESTAPAR_MONTHLY_PARKING").apply {
                extras = bundle
                launch(0)
            }
            return
        }

        DashboardLauncher(this, "ESTAPAR_MONTHLY_PARKING_ONBOARDING").apply {
            extras = bundle
            launch(0)
        }
    }

    fun dispatchRequest(manageProgress: Boolean) {

        // The loading view is shown on every call and hidden by either subscriber when the
        // matching event arrives.
        binding.loadingView.show()

        // Keeps a vehicle selected whenever the session has one, even after a lookup returned
        // null.
        if (selectedVehicle == null)
            selectedVehicle = SessionManager2.getVehicle(this)

        // The header shows the vehicle before the request is answered, so it is shown even if the
        // request fails.
        binding.setVehicle(selectedVehicle)
        plateEvent = TextEventC(selectedVehicle?.registrationPlate).apply {
            this@EstaparDashboardActivity.plateEvent = this
        }

        EventBus.getDefault().post(plateEvent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fun onVehicleSelected() {
            // -1 is Activity.RESULT_OK: the returned vehicle replaces the selection (null if the
            // extra is missing) and the dashboard reloads; any other result goes to the base.
            if (resultCode == -1) {
                selectedVehicle = data?.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
                dispatchRequest(true)
                return
            }

            super.onActivityResult(requestCode, resultCode, data)
        }

        fun onFinish(result: Int) {
            // Hands this activity's own starting intent back together with the result code.
            setResult(result, intent)
            finish()
        }

        fun onOpenWallet() {
            // Passes the returned data on to the caller unchanged, under result code 5.
            setResult(5, data)
            finish()
        }

        // Result codes 5 and 7 are passed back to the caller before the request code is looked at.
        when (resultCode) {
            7 -> {
                onFinish(7)
                return
            }
            5 -> {
                onOpenWallet()
                return
            }
        }

        // Reached only for other result codes: for example request 206 with RESULT_OK reloads for
        // the returned vehicle, while request 206 with result 5 has already taken the wallet path
        // above.
        when (requestCode) {
            7 -> onFinish(7)
            5 -> onOpenWallet()
            205, 206 -> onVehicleSelected()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Subscribe
    fun onEvent(event: PaymentListEvent) {
        // Both the redirect and the menu fill happen only for the answer to the latest request.
        if (event.target == plateEvent) {
            // routePath is cleared once used, so only the first matching load follows the redirect.
            routePath?.let {
                routePath = null
                when (it) {
                    "parking" -> DashboardLauncher(this, "FIND_PARKING").launch(0)
                    "reserva" -> DashboardLauncher(this, "ESTAPAR_BOOKING").apply {
                        extras = routeBundle
                        launch(0)
                    }
                    "mensalista" -> openMonthlyParking(routeBundle)
                    "zletric" -> DashboardLauncher(this, "FIND_ELECTRIC_RECHARGING").launch(0)
                    "univates" -> DashboardLauncher(this, "ESTAPAR_UNIVATES").launch(0)
                    "pay" -> {
                        // A query such as "ticketNumber=123" sends "123" as the barcode; a null
                        // query or any other key opens the scan screen instead.
                        if (routeQuery != null && routeQuery?.substringBefore("=") == "ticketNumber") {

                            val intent = Intent(this, EstaparPayTicketActivity::class.java).apply {
                                putExtra("barcode", routeQuery?.substringAfter("ticketNumber="))
                            }

                            // This result returns with request code 0, which goes to the base
                            // unless the result code is 5 or 7.
                            startActivityForResult(intent, 0)

                            animateForwardTransition()

                        } else {

                            val intent = Intent(this, EstaparPayScanTicketActivity::class.java)
                            startActivity(intent)

                            animateForwardTransition()
                        }
                    }
                    else -> Unit
                }
            }

            // The menu is filled and shown even when a redirect screen was just launched.
            binding.loadingView.hide()
            adapter?.setItems(event.payments)
            binding.contentView.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onEvent(event: EstaparDashboardFailedEvent) {
        if (event.request == plateEvent) {
            binding.loadingView.hide()
            // The loading view is hidden first, so it does not stay shown over the error handling.
            handleNetworkError(event)
        }
    }

    override fun onBackPressed() {
        // An expanded vehicle sheet takes the first back press; only a collapsed sheet lets the
        // screen finish.
        if (selectVehicleBottomSheet.isExpanded) {
            selectVehicleBottomSheet.collapse()
        } else {
            finish()
            animateSlideInLeft()
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged under the name stored in onCreate, which is read from the base's logTag.
        AnalyticsTracker.getInstance(this).logScreen(this, trackingScreenName)
    }
}
