/*
 * Shows a fuel menu for the chosen vehicle. It posts a FuelMenuCall on the EventBus and fills the
 * RecyclerView adapter when the matching response event arrives. The vehicle comes from the
 * launching intent, or else the session default, and picking another one in the bottom sheet posts
 * a new request. menuRequest holds the last posted request, and both event handlers ignore events
 * whose request differs from it, so a late reply for an earlier vehicle is dropped. Screens
 * started from here either finish this one with the same code or return a vehicle that triggers a
 * reload.
 */
package br.com.dormerix.zonaazul.activity

import app.dispatch.AnalyticsTracker
import ac.FuelMenuAdapter
import analytics2.DashboardLauncher
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import decoration.SpacingItemDecoration
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import br.com.jalravo.R
import db.FuelMenuCall
import db.FuelMenuErrorEvent
import db.FuelMenuResponseEvent
import fx.RecyclerViewHelper
import app.base.BaseActivity2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.databinding.ActivityFuelDashboardBinding
import app.session2.SessionManager2
import app.ui.widgets.VehicleCallback

class FuelDashboardActivity : BaseActivity2() {

    private lateinit var binding: ActivityFuelDashboardBinding
    /**
     * Assigned from the binding in onCreate; onBackPressed and the change-car button read it, so
     * neither may run before that assignment.
     */
    lateinit var selectVehicleBottomSheet: SelectVehicleBottomSheet

    /**
     * Replaced on every refresh; events are matched against it by equality, so only replies to the
     * newest request update the screen.
     */
    private var menuRequest: FuelMenuCall? = null
    private var path: String? = null
    private var menuAdapter: FuelMenuAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fuel_dashboard)

        setSupportActionBar(binding.includeToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.includeToolbar.titleView.text = getString(R.string.fuel_dashboard_navigation_title)

        intent.flags

        // Null when the intent has no SCHEME_LAUNCHER_FUEL bundle or the bundle has no path entry,
        // in which case the response handler opens nothing extra.
        path = intent.getBundleExtra("SCHEME_LAUNCHER_FUEL")?.getString("path")

        binding.includeToolbar.helpButton.setOnClickListener {
            DashboardLauncher(this@FuelDashboardActivity, "FIND_ELECTRIC_RECHARGING").launch(0)
        }

        // An explicit VEHICLE_EXTRA wins over the session default; both may be absent, leaving
        // null for refreshData to retry.
        selectedVehicle = intent.getParcelableExtra<Vehicle>("VEHICLE_EXTRA") ?: SessionManager2.getDefaultVehicle(this)

        logTag = AnalyticsTracker.create(null, R.string.screen_fuel_dashboard, this)

        if (currentUser == null) {
            currentUser = SessionManager2.getCurrentUser()
        }

        AnalyticsTracker.trackFeature("FUEL", currentUser)

        // The listener reads selectVehicleBottomSheet only when clicked, so assigning it a few
        // lines below is enough.
        binding.btnChangeCar.setOnClickListener {
            selectVehicleBottomSheet.open()
        }

        selectVehicleBottomSheet = binding.selectComponent
        selectVehicleBottomSheet.activity = this
        selectVehicleBottomSheet.eventListener = object : VehicleCallback {
            override fun onVehicleSelected(vehicle: Vehicle?) {
                selectedVehicle = vehicle
                refreshData(true)
            }
            override fun onIdSelected(id: Long?) = openVehicleEditById(id)
            override fun onCancel() {}
            override fun onReset() {}
        }

        // Starts without items; submitItems fills it from each matching response.
        menuAdapter = FuelMenuAdapter(this, R.layout.item_menu_fuel, 49, null)

        binding.menuRecyclerView.addItemDecoration(
            SpacingItemDecoration(0, 0, 0, AppUtils.dpToPx(10f).toInt(), true)
        )
        RecyclerViewHelper.setupLayout(binding.menuRecyclerView, 1)

        binding.menuRecyclerView.adapter = menuAdapter
        menuAdapter?.itemAction = { item ->
            DashboardLauncher(this@FuelDashboardActivity, item.id).launch(0)
        }

        refreshData(true)
    }

    /**
     * Turns the spinner on, falls back to the session default if no vehicle is set, binds the
     * vehicle and posts a fresh request, so replies to the previous request stop matching.
     */
    fun refreshData(showLoading: Boolean) {
        binding.refreshLayout.isRefreshing = true
        if (selectedVehicle == null) {
            selectedVehicle = SessionManager2.getDefaultVehicle(this)
        }
        binding.vehicle = selectedVehicle
        // The plate is null when no vehicle could be found, and the request is posted anyway.
        menuRequest =
            FuelMenuCall(selectedVehicle?.registrationPlate)
        EventBus.getDefault().post(menuRequest)
    }

    override fun onBackPressed() {
        // While the vehicle sheet is open, back only collapses it and the screen stays.
        if (selectVehicleBottomSheet.isOpen) {
            selectVehicleBottomSheet.collapse()
        } else {
            super.onBackPressed()
            animateSlideInLeft()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    @Subscribe
    fun onEvent(event: FuelMenuErrorEvent) {
        // Only the error for the current request stops the spinner.
        if (event.request == menuRequest) {
            binding.refreshLayout.isRefreshing = false
            handleNetworkError(event)
        }
    }

    @Subscribe
    fun onEvent(event: FuelMenuResponseEvent) {
        if (event.request == menuRequest) {
            // The path comes from the SCHEME_LAUNCHER_FUEL bundle and is used once. The first
            // matching response opens the recharging action and clears the path.
            if (path == "zletric") {
                path = null
                DashboardLauncher(
                    this@FuelDashboardActivity,
                    "FIND_ELECTRIC_RECHARGING"
                ).launch(0)
            }
            binding.refreshLayout.isRefreshing = false
            menuAdapter?.submitItems(event.response)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // result codes 5 and 7 are forwarded to the calling screen
        when (resultCode) {
            5 -> {
                setResult(5, data)
                finish()
                return
            }
            7 -> {
                setResult(7, intent)
                finish()
                return
            }
        }

        // The same two codes are checked again as request codes, whatever the result code was.
        when (requestCode) {
            5 -> {
                setResult(5, data)
                finish()
                return
            }
            7 -> {
                setResult(7, intent)
                finish()
                return
            }
            // With RESULT_OK the returned vehicle is shown; a missing extra sets null, which
            // refreshData replaces with the session default. Other result codes fall through to
            // super.
            205, 206 -> if (resultCode == RESULT_OK) {
                selectedVehicle = data?.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
                refreshData(true)
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
