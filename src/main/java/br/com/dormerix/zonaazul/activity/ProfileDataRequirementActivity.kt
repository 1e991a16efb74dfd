package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import app.databinding.ProfileDataRequirementBinding
import app.dispatch3.ActionDispatcher
import app.session2.SessionManager2
import app.ui.widgets.VehicleSelectSheet
import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R

/**
 * Opened for a dashboard card that still needs profile data (its ProfileDataRequirement type:
 * VEHICLE_REGISTER, VEHICLE_MODEL_YEAR_VERSION or USER_REGISTER). It says what is missing, lets the
 * user pick the vehicle it is about (the vehicle sheet reports through ActionDispatcher kind 14),
 * and continues to the screen that completes that data.
 */
class ProfileDataRequirementActivity : BaseActivity2() {
    lateinit var binding: ProfileDataRequirementBinding
    lateinit var vehicleSheet: VehicleSelectSheet
    var dashboard: Dashboard? = null

    private val requirementType: String?
        get() = dashboard?.profileDataRequirement?.type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile_data_requirement)
        // The sheet attaches itself to the screen when shown.
        vehicleSheet = VehicleSelectSheet(this)

        dashboard = intent.getParcelableExtra("DASHBOARD_EXTRA")
        // The extra wins; the session's selected vehicle is the fallback.
        selectedVehicle = intent.getParcelableExtra<Vehicle>("VEHICLE_EXTRA") ?: SessionManager2.getSelectedVehicle(this)

        binding.toolbarView.setTitle(R.string.profile_requirement_title)
        binding.toolbarView.closeButton.setOnClickListener { onBackPressed() }
        binding.titleText.text = dashboard?.title
        binding.messageText.setText(
            when (requirementType) {
                "VEHICLE_REGISTER" -> R.string.profile_requirement_vehicle_register
                "VEHICLE_MODEL_YEAR_VERSION" -> R.string.profile_requirement_vehicle_model
                else -> R.string.profile_requirement_user_register
            }
        )
        binding.setVehicle(selectedVehicle)

        vehicleSheet.setEventListener(ActionDispatcher(this as Any, 14))
        binding.changeVehicleButton.setOnClickListener {
            vehicleSheet.loadVehicles()
            vehicleSheet.show()
        }
        binding.continueButton.setOnClickListener { openRequirement() }
        refreshForm(false)
    }

    /**
     * The vehicle row shows only when the requirement is about the vehicle's model, and continuing
     * needs a vehicle then; [animate] fades the row in rather than showing it at once.
     */
    fun refreshForm(animate: Boolean) {
        val needsVehicle = requirementType == "VEHICLE_MODEL_YEAR_VERSION"
        val row = if (needsVehicle) View.VISIBLE else View.GONE
        binding.vehiclePlate.visibility = row
        binding.changeVehicleButton.visibility = row
        if (animate && needsVehicle) {
            binding.vehiclePlate.alpha = 0f
            binding.vehiclePlate.animate().alpha(1f).start()
        }
        binding.continueButton.isEnabled = !needsVehicle || selectedVehicle != null
    }

    /** The vehicle sheet's pick: the vehicle of that id becomes the one the requirement is about. */
    fun handleSelection(id: Long?) {
        vehicleSheet.hide()
        val vehicle = SessionManager2.findVehicle(id, "id") ?: return
        selectedVehicle = vehicle
        binding.setVehicle(vehicle)
        refreshForm(true)
    }

    fun handleCancel() {
        vehicleSheet.hide()
    }

    /** Opens the screen that completes the missing data; this screen closes behind it. */
    private fun openRequirement() {
        val next = when (requirementType) {
            "VEHICLE_REGISTER" -> Intent(this, RegisterVehicleActivity::class.java)
            "VEHICLE_MODEL_YEAR_VERSION" -> Intent(this, VehicleSearchBrandActivity::class.java)
                .putExtra("VEHICLE_EXTRA", selectedVehicle)
            else -> Intent(this, UserEditActivity::class.java)
        }
        startActivity(next)
        animateForwardTransition()
        finish()
    }

    override fun onBackPressed() {
        if (vehicleSheet.open) {
            handleCancel()
            return
        }
        super.onBackPressed()
        animateSlideInLeft()
    }
}
