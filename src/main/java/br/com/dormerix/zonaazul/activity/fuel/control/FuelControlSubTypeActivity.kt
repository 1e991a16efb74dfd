/*
 * Loads and lists the fuel subtypes for the vehicle's fuel types. It joins the fuel type codes of
 * the selected vehicle into a comma-separated string and posts it as a NameText request. When a
 * matching FuelSubtypesLoadedEvent arrives, it schedules DelayedAction kind 26 on the main looper,
 * which hands the reply to showFuelTypes. The vehicle comes from the VEHICLE_EXTRA extra or,
 * failing that, from the session. Coming back from any child activity clears the chosen subtype.
 */
package br.com.dormerix.zonaazul.activity.fuel.control

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.model.FuelType
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import callbacks.ItemClickCallback
import databinding.ActivityFuelControlTypeBinding
import decoration.SpacingItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.api.callback.FuelSubtypesLoadedEvent
import app.api.callback.NameText
import app.api.callback.FuelSubtypesFailedEvent
import listeners.SubTypeClickListener
import fx.RecyclerViewHelper
import app.session2.SessionManager2
import actions.DelayedAction
import app.base.BaseActivity2
import app.base.OptionsBindingAdapter

class FuelControlSubTypeActivity : BaseActivity2() {

    /**
     * Reset to null on every activity result, and the list is redrawn so no row stays selected.
     */
    var selectedFuelType: FuelType? = null

    lateinit var binding: ActivityFuelControlTypeBinding
    var pendingRequest: NameText? = null

    var fuelTypeAdapter: OptionsBindingAdapter? = null

    /**
     * Read from the "singleShot" extra, false by default, and only passed to the layout binding.
     */
    var singleShot: Boolean = false

    override fun onConnectivityChanged(isConnected: Boolean) {
        val fuelTypes = selectedVehicle?.getFuelTypes()

        // With no fuel types, no request is posted and the loading view is not shown.
        if (fuelTypes == null || fuelTypes.isEmpty()) {
            return
        }

        binding.loading.show()

        var types = ""

        // Example: types A and B build "A,B,"; a null element makes !! throw.
        fuelTypes?.forEach {
            types += it!!.type + ","
        }

        // Drops the trailing comma, so "A,B," becomes "A,B"; the list is known to be non-empty
        // here, so the string has at least one character.
        types = types.substring(0, types.length - 1)

        binding.loading.show()
        pendingRequest = NameText(types)
        EventBus.getDefault().post(pendingRequest)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        selectedFuelType = null
        fuelTypeAdapter?.notifyDataSetChanged()

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back always closes this screen, with no step handling.
        finish()
        applyBackTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fuel_control_type)

        val soBottomSpacing = AppUtils.getBottomInset(this)
        val soButtonSpacing = AppUtils.dpToPx(120f)

        // The bottom container is the inset plus 120dp tall, and the list gets the same bottom
        // padding so its last rows can scroll clear of the container.
        binding.bottomContainer.layoutParams.height = (soBottomSpacing + soButtonSpacing.toInt())
        binding.bottomContainer.setPadding(
            0, 0, 0, soBottomSpacing
        )

        binding.recyclerView.setPadding(
            0, 0, 0, (soBottomSpacing + soButtonSpacing.toInt())
        )

        setSupportActionBar(binding.navigationBar.getToolbar())
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.navigationBar.getTitleView().text = getString(R.string.vehicles_detail_fuel_type_title)
        binding.navigationBar.getHelpButton().setOnClickListener(SubTypeClickListener(this, 0))

        singleShot = intent.getBooleanExtra("singleShot", false)

        binding.setSingleShot(singleShot)

        // The vehicle in the extra takes precedence over the session's vehicle.
        selectedVehicle = intent.getParcelableExtra<Vehicle>("VEHICLE_EXTRA") ?: SessionManager2.getSelectedVehicle(this)

        fuelTypeAdapter = OptionsBindingAdapter(this)

        binding.recyclerView.setAdapter(fuelTypeAdapter)
        RecyclerViewHelper.setupLayout(binding.recyclerView, 1)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(0, 0, 0, AppUtils.dpToPx(1f).toInt(), true))
        binding.recyclerView.setAdapter(fuelTypeAdapter)

        fuelTypeAdapter?.formInputListener = ItemClickCallback(this, 23)

        binding.confirmButton.setOnClickListener(SubTypeClickListener(this, 1))

        onConnectivityChanged(true)
    }

    @Subscribe
    fun onEvent(event: FuelSubtypesLoadedEvent) {
        if (event.target == pendingRequest) {
            // The reply is shown 300 ms after it arrives, on the main thread.
            Handler(Looper.getMainLooper()).postDelayed(
                DelayedAction(26, this, event), 300
            )
        }
    }

    /** The reply's fuel subtypes (DelayedAction kind 26 hands them on 300 ms after they came). */
    fun showFuelTypes(event: FuelSubtypesLoadedEvent) {
        binding.loading.hide()
        fuelTypeAdapter?.setItems(event.items)
    }

    @Subscribe
    fun onEvent(event: FuelSubtypesFailedEvent) {
        // Failures of other requests are ignored.
        if (event.request == pendingRequest) {
            binding.loading.hide()
            handleNetworkError(event)
        }
    }
}
