/*
 * Shows a summary of a fuel-control entry before it is submitted. It reads the answers, questions,
 * selected items, station and station brand from the "bundle" extra, binds the station and brand
 * to the layout, and lists the selected items as pills in a two-column grid. The help button,
 * station button and submit button go through ResumeClickListener with kinds 0, 1 and 2. A station
 * result with STATION_REQUEST replaces the bundle and rebinds the station. Replies are matched
 * against pendingRequest: a PendingEvent opens the dashboard, and an AddVehicleRequestException
 * shows an error dialog.
 */
package br.com.dormerix.zonaazul.activity.fuel.control

import adapters.ActivationBalanceAdapter
import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.sheet.FuelQuestionSheet
import br.com.dormerix.zonaazul.model.BusinessCard
import br.com.dormerix.zonaazul.model.GasStationBrand
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import callbacks.ItemClickCallback
import databinding.ActivityFuelControlResumeBinding
import decoration.SpacingItemDecoration
import org.greenrobot.eventbus.Subscribe
import app.api.callback.AddVehicleRequestException
import app.api.callback.FuelControlRequest
import app.api.callback.PendingEvent
import listeners.ResumeClickListener
import odometer.OdometerSheetListener
import app.session2.SessionManager2
import app.base.BaseActivity2

class FuelControlResumeActivity : BaseActivity2() {

    var pillAdapter: ActivationBalanceAdapter? = null
    lateinit var binding: ActivityFuelControlResumeBinding

    /**
     * Created in onCreate; onBackPressed reads isOpen, so back handling depends on onCreate having
     * run.
     */
    lateinit var registerVehicleOdometerBottomSheet: FuelQuestionSheet

    var pendingRequest: FuelControlRequest? = null
    var bundle: Bundle? = null

    /**
     * These three lists come from the bundle and stay null when their keys are missing.
     */
    var questions: ArrayList<Parcelable>? = null
    var answers: ArrayList<Parcelable>? = null
    var selectedItems: ArrayList<Parcelable>? = null

    var gasStation: BusinessCard? = null
    var gasStationBrand: GasStationBrand? = null

    override fun onBackPressed() {
        // While the sheet is open, back only closes it and the screen stays.
        when (registerVehicleOdometerBottomSheet.isOpen) {
            true -> registerVehicleOdometerBottomSheet.close()
            else -> {
                super.onBackPressed()
                applyExitTransition()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fuel_control_resume)

        val soBottomSpacing = AppUtils.getBottomInset(this)
        // The submit button's bottom margin is the system bottom inset plus 30dp; toInt drops any
        // fraction of the dp value.
        val soButtonSpacing = AppUtils.dpToPx(30f)

        binding.submit.layoutParams = (binding.submit.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = soBottomSpacing + soButtonSpacing.toInt()
        }

        setSupportActionBar(binding.navigationBar.getToolbar())
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra becomes an empty Bundle, so every value read from it below is null.
        bundle = intent.getBundleExtra("bundle") ?: Bundle()

        answers = bundle?.getParcelableArrayList("answers")
        questions = bundle?.getParcelableArrayList("questions")
        selectedItems = bundle?.getParcelableArrayList("selectedItems")

        gasStation = bundle?.getParcelable("gasStation")
        gasStationBrand = bundle?.getParcelable("gasStationBrand")

        binding.setGasStation(gasStation)
        binding.setGasStationBrand(gasStationBrand)

        binding.navigationBar.getTitleView().text =
                getString(R.string.fuel_control_add_gas_station_navigation_title)

        binding.navigationBar.getHelpButton().setOnClickListener(ResumeClickListener(this, 0))

        screenName = AnalyticsTracker.screenName(null, R.string.screen_fuel_control, this)

        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)

        if (currentUser == null) currentUser = SessionManager2.getCurrentUser()
        AnalyticsTracker.identify("FUEL_CONTROL", currentUser)

        // adapters
        pillAdapter = ActivationBalanceAdapter(
            this, R.layout.item_fuel_pill, 79, null
        )

        binding.recyclerView.setAdapter(pillAdapter)

        // Two columns, with 5dp spacing between items and 20dp under each row.
        binding.recyclerView.setLayoutManager(GridLayoutManager(this, 2))
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                AppUtils.dpToPx(5f).toInt(),
                AppUtils.dpToPx(5f).toInt(),
                0,
                AppUtils.dpToPx(20f).toInt(),
                true
            )
        )
        binding.recyclerView.setAdapter(pillAdapter)
        pillAdapter?.formInputListener = ItemClickCallback(this, 22)
        // Only selectedItems are shown; answers and questions are just kept.
        pillAdapter?.setItems(selectedItems)

        binding.gasStationButton.setOnClickListener(ResumeClickListener(this, 1))

        registerVehicleOdometerBottomSheet = FuelQuestionSheet(this)
        registerVehicleOdometerBottomSheet.setListener(OdometerSheetListener(this))

        binding.submit.setOnClickListener(ResumeClickListener(this, 2))
    }

    /** The station picked on the station list (ResumeClickListener kind 1) is the fueling's. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val picked = data?.getBundleExtra("bundle")
        // All three conditions must hold; any other result, including a cancel, goes to the base
        // class.
        if (requestCode == STATION_REQUEST && resultCode == RESULT_OK && picked != null) {
            // The whole bundle is replaced, so later reads of bundle see the picked one, not the
            // launch extra.
            bundle = picked
            gasStation = picked.getParcelable("gasStation")
            gasStationBrand = picked.getParcelable("gasStationBrand")
            binding.setGasStation(gasStation)
            binding.setGasStationBrand(gasStationBrand)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Request code that onActivityResult uses to recognise a station pick.
         */
        const val STATION_REQUEST = 151
    }

    @Subscribe
    fun onEvent(event: PendingEvent) {
        // Replies to any other request are ignored.
        if (event.target == pendingRequest) {
            binding.loading.hide()

            val intent = Intent(this, FuelControlDashboardActivity::class.java)

            // If the dashboard is already in the task, the activities above it are finished.
            intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            intent.putExtra(
                "SCHEME_LAUNCHER_NOTIFICATION",
                true
            )

            startActivity(intent)
            // This activity is not finished here; CLEAR_TOP removes it only when the dashboard is
            // below it.
            applyExitTransition()
        }
    }

    @Subscribe
    fun onEvent(event: AddVehicleRequestException) {
        if (event.request == pendingRequest) {
            binding.loading.hide()

            // Error kind 1 is shown with this screen's name.
            DialogUtils.showError(this, event, 1, screenName)
        }
    }
}
