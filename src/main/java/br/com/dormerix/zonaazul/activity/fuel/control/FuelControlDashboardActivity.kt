/*
 * Shows the fuel-control dashboard for one selected vehicle and lets the user switch vehicle or
 * fuel type. Each reload goes through onConnectivityChanged, which posts a new CountNameEvent on
 * EventBus and keeps it in pendingRequest. The @Subscribe handlers act only on responses whose
 * target or request matches the latest request object, so replies to older requests are dropped. A
 * dashboard response is turned into a flat list of month headers and fueling rows for the adapter.
 * A vehicle picked in the bottom sheet is sent as a VehicleBodyHolder, and its reply updates the
 * stored vehicle before the dashboard reloads.
 */
package br.com.dormerix.zonaazul.activity.fuel.control

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import app.api.callback.CountNameEvent
import app.api.callback.VehicleLoadFailure
import app.api.callback.FuelDashboardEvent
import app.api.callback.RequestFailure05
import app.api.callback.VehicleBodyHolder
import app.api.callback.VehicleEvent
import app.base.BaseActivity2
import app.base.FuelingAdapter
import app.session2.SessionManager2
import app.databinding.ActivityFuelControlDashboardBinding
import app.dispatch.AnalyticsTracker
import app.ui.widgets.VehicleCallback
import app.media.MediaServices
import app.ui.widgets.NotificationView
import api.ActivityResultHandler
import br.com.dormerix.zonaazul.activity.HistoryActivity
import br.com.dormerix.zonaazul.model.FuelControlDashboard
import br.com.dormerix.zonaazul.model.FuelType
import br.com.dormerix.zonaazul.model.Fueling
import br.com.dormerix.zonaazul.model.Sticky
import br.com.dormerix.zonaazul.model.Vehicle
import com.jay.widget.StickyHeadersLinearLayoutManager
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import br.com.jalravo.R
import app.sheet.FuelTypeSheet
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import io.realm.Realm
import java.util.ArrayList
import java.util.Calendar
import adapters.ActivationBalanceAdapter
import crash.CrashReportTask
import listeners.ClickListener

class FuelControlDashboardActivity : BaseActivity2() {
    lateinit var binding: ActivityFuelControlDashboardBinding
    lateinit var selectVehicleBottomSheet: SelectVehicleBottomSheet
    lateinit var fuelTypeBottomSheet: FuelTypeSheet
    var historyAdapter: ActivationBalanceAdapter? = null
    var concatAdapter: FuelingAdapter? = null
    /**
     * Latest dashboard request; dashboard and failure events are only handled when they match it.
     */
    var pendingRequest: CountNameEvent? = null
    var dashboard: FuelControlDashboard? = null
    /**
     * Latest vehicle request; VehicleEvent and VehicleLoadFailure are matched to it by identity.
     */
    var vehicleRequest: VehicleBodyHolder? = null
    var fuelingList: List<Fueling>? = null

    lateinit var calendar: Calendar
    /**
     * Fueling added to the list most recently, used for the month comparison; it carries over from
     * one response to the next.
     */
    var lastFueling: Fueling? = null
    /**
     * False until the first header of a load is added, so every load starts with a header.
     */
    var stickyHeaderAdded = false
    var selectedFuelType: FuelType? = null
    /**
     * Serves as the reload entry point, and isConnected is not read. Replacing pendingRequest with
     * a new object means any reply still pending for the previous request fails the check in
     * onEvent.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        binding.loading.show()
        binding.setVehicle(selectedVehicle)
        stickyHeaderAdded = false
        pendingRequest = CountNameEvent(0, selectedVehicle?.registrationPlate)
        EventBus.getDefault().post(pendingRequest)
    }

    /**
     * Both request codes are handled the same way: the vehicle comes from VEHICLE_EXTRA and the
     * dashboard reloads. data!! throws if RESULT_OK arrives without an intent, and any other code
     * or result goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 205 && resultCode == Activity.RESULT_OK) {
            selectedVehicle = data!!.getParcelableExtra("VEHICLE_EXTRA")
            onConnectivityChanged(true)
            return
        }

        if (requestCode == 206 && resultCode == Activity.RESULT_OK) {
            selectedVehicle = data!!.getParcelableExtra("VEHICLE_EXTRA")
            onConnectivityChanged(true)
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back is handled by the vehicle sheet first, then the fuel-type sheet, and only then does the
     * screen close with a slide animation.
     */
    override fun onBackPressed() {
        if (selectVehicleBottomSheet.isCollapsedOrHidden) {
            selectVehicleBottomSheet.collapse()
        } else if (fuelTypeBottomSheet.isExpanded()) {
            fuelTypeBottomSheet.hide()
        } else {
            finish()
            animateSlideInLeft()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fuel_control_dashboard)

        //Config bottom navigation bar height padding
        val statusBarHeight = AppUtils.getNavigationBarHeight(this)
        // All three insets use the navigation bar height so the list end, bottom bar and fuel
        // button sit above the system bar. For example, at density 2 with a 48px bar, the bottom
        // bar height is 200 + 48 = 248px.
        binding.recyclerView.setPadding(0, 0, 0, statusBarHeight)
        binding.bottomBar.layoutParams.height = AppUtils.dpToPx(100f).toInt() + statusBarHeight
        binding.bottomBar.setPadding(0, 0, 0, statusBarHeight)

        binding.chooseFuel.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = statusBarHeight + AppUtils.dpToPx(30f).toInt()
        }

        setSupportActionBar(binding.navigationBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.navigationBar.titleView.text = getString(R.string.fuel_control_navigation_title)
        binding.navigationBar.helpButton.setOnClickListener(ClickListener(this, 0))
        logTag = AnalyticsTracker.screenName(null, R.string.screen_fuel_control, this)
        AnalyticsTracker.getInstance(this).logScreen(this, logTag)
        // currentUser falls back to the session user so that tracking gets a value when the base
        // class left it null.
        if (currentUser == null) currentUser = SessionManager2.getCurrentUser()
        AnalyticsTracker.trackFeature("FUEL_CONTROL", currentUser)

        // The intent extra takes priority over the session vehicle. If both are null, the register
        // screen opens at the end of onCreate.
        selectedVehicle = intent.getParcelableExtra("VEHICLE_EXTRA")
        if (selectedVehicle == null) selectedVehicle = SessionManager2.getSelectedVehicle(this)
        if (intent.getBooleanExtra("SCHEME_LAUNCHER_NOTIFICATION", false)) {
            NotificationView.showNotification(MediaServices.createBanner(this, null), null, "Abastecimento salvo com sucesso", 300L, "SUCCESS", 0)
        }
        binding.addButton.setOnClickListener(ClickListener(this, 1))
        calendar = Calendar.getInstance()
        historyAdapter = ActivationBalanceAdapter(this, R.layout.item_fuel_control_history, 80, null)
        // The history adapter is wrapped by FuelingAdapter, which is the adapter the RecyclerView
        // and the sticky-header layout manager use.
        concatAdapter = FuelingAdapter(this, historyAdapter!!, CrashReportTask(3), 2)
        historyAdapter?.formInputListener = ActivityResultHandler(this, 21)
        val mLayoutManager = StickyHeadersLinearLayoutManager<FuelingAdapter>()

        binding.recyclerView.apply {
            layoutManager = mLayoutManager
            adapter = concatAdapter
        }

        binding.chooseFuel.setOnClickListener(ClickListener(this, 2))

        binding.vehicleButton.setOnClickListener(ClickListener(this, 3))

        selectVehicleBottomSheet = binding.selectComponent
        selectVehicleBottomSheet.activity = this
        selectVehicleBottomSheet.eventListener = object : VehicleCallback {
            fun onRegisterNewVehicle() {
                openVehicleRegister()
            }

            // Shows the spinner and asks for the vehicle by id, with a body carrying its plate.
            // The reply arrives in onEvent(VehicleEvent) or onEvent(VehicleLoadFailure).
            override fun onVehicleSelected(vehicle: Vehicle?) {
                binding.loading.show()
                selectedVehicle = vehicle
                vehicleRequest = VehicleBodyHolder(selectedVehicle?.id, br.com.dormerix.zonaazul.model.VehicleBody().apply { setRegistrationPlate(selectedVehicle?.registrationPlate) })
                EventBus.getDefault().post(vehicleRequest)
            }

            override fun onIdSelected(id: Long?) = openVehicleEditById(id)
            override fun onCancel() = binding.loading.hide()
            override fun onReset() {}
        }
        fuelTypeBottomSheet = FuelTypeSheet(this)
        fuelTypeBottomSheet.setListener(object : FuelTypeSheet.Listener {
            override fun onFuelTypeSelected(vehicle: Vehicle?, fuelType: FuelType?) {
                binding.loading.show()
                // Only a different fuel type updates the button and reloads. Choosing the same one
                // just hides the spinner shown above.
                if (fuelType != selectedFuelType) {
                    binding.chooseFuel.setFuelType(fuelType)
                    selectedFuelType = fuelType
                    // reload dashboard after change fuel type
                    onConnectivityChanged(true)
                } else binding.loading.hide()
            }
        })
        if (selectedVehicle == null) openVehicleRegister()
    }

    @Subscribe
    fun onEvent(eventControl: FuelDashboardEvent) {
        // Uses equals rather than identity, unlike the vehicle handlers.
        if (eventControl.target == pendingRequest) {
            binding.loading.hide()
            dashboard = eventControl.fuelControlDashboard

            binding.setDashboard(dashboard)
            fuelingList = dashboard?.fuelingList

            val items: MutableList<Any> = ArrayList()

            if (fuelingList != null && !fuelingList!!.isEmpty()) {
                for (fueling in fuelingList!!) {
                    // d is the fueling date in epoch milliseconds, or -1 when the date is missing.
                    // l falls back to d, so on the first row the month test passes and the header
                    // depends only on stickyHeaderAdded.
                    val d = if (fueling.date != null) DateUtils.parseDate(fueling.date).time else -1L
                    val l = if (lastFueling != null && lastFueling!!.date != null) DateUtils.parseDate(lastFueling?.date).time else d

                    // a month header goes before the first fueling of each month
                    if (!HistoryActivity.isSameMonth(d, l) || !stickyHeaderAdded) {
                        // The header is a Fueling carrying only the row's date, tagged with
                        // typeCel 0.
                        val sticky: Sticky = Fueling(date = fueling.date)
                        sticky.typeCel = 0
                        items.add(sticky)
                        stickyHeaderAdded = true
                    }

                    items.add(fueling)
                    lastFueling = fueling
                }
            } else if (!AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("FUEL_CONTROL_BARRIER_VIEWED", false)) {
                startActivity(Intent(this, FuelControlBarrierActivity::class.java))
                animateSlideFromTop()
            }

            // The adapter always gets the new list, even when it is empty, and its loading state
            // is cleared.
            concatAdapter?.setItems(items)
            concatAdapter?.setLoading(false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloads every time the screen becomes visible, including on return from the barrier or
        // any other screen.
        onConnectivityChanged(true)
    }

    @Subscribe
    fun onEvent(eventFuel: RequestFailure05) {
        // Only failures of the current dashboard request hide the spinner and reach
        // handleNetworkError.
        if (eventFuel.request == pendingRequest) {
            binding.loading.hide()
            handleNetworkError(eventFuel)
        }
    }

    @Subscribe
    fun onEvent(event: VehicleEvent) {
        if (event.target === vehicleRequest) {
            binding.loading.hide()
            selectedVehicle = event.vehicle
            // When the returned vehicle has fuel types, they are written into the stored Realm
            // vehicle inside a transaction. copyFromRealm gives an unmanaged copy that stays
            // usable after use closes the Realm, and the one-element array carries it out of the
            // lambda. If no vehicle is stored under that id, the event's vehicle is kept.
            if (selectedVehicle != null && selectedVehicle!!.fuelTypes != null) {
                val fuelTypes = selectedVehicle!!.fuelTypes
                val vehicleId = (event.target as VehicleBodyHolder).vehicleId
                var vehicle: Vehicle? = null
                if (vehicleId != null) {
                    val vehicles = arrayOf<Vehicle?>(null)
                    Realm.getDefaultInstance().use { realm ->
                        val storedVehicle = realm.where(Vehicle::class.java).equalTo("id", vehicleId).findFirst()
                        if (storedVehicle != null) {
                            realm.executeTransaction {
                                storedVehicle.fuelTypes = fuelTypes
                                vehicles[0] = it.copyFromRealm(storedVehicle)
                            }
                        }
                    }
                    vehicle = vehicles[0]
                }
                selectedVehicle = vehicle ?: selectedVehicle
            }
            // Reloads the dashboard whether or not fuel types were present.
            onConnectivityChanged(true)
        }
    }

    @Subscribe
    fun onEvent(event: VehicleLoadFailure) {
        if (event.request === vehicleRequest) {
            binding.loading.hide()
            // Only failures of the current vehicle request show the error dialog, tagged with the
            // screen's logTag.
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }
}
