/*
 * Lets the user confirm the vehicle for a fine appeal and then moves on to the document screen.
 * onCreate takes the vehicle from the intent or the session, binds it, stores its id in
 * preferences, fills a ComboSelectorView with the session's vehicles, and gives
 * FineAppealClickListener codes 0 and 1 to the select and next buttons. When request 225 comes
 * back OK, its typeform response and the selected vehicle are sent to FineAppealDocumentActivity,
 * and this screen finishes.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import app.base.FineAppealClickListener
import br.com.dormerix.zonaazul.model.FineAppealDashboard
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import app.databinding.FineAppealBinding
import app.listeners.ActionListener
import app.session2.SessionManager2
import app.ui.widgets.ComboSelectorView

class FineAppealVehicleActivity : BaseActivity2() {
    lateinit var binding: FineAppealBinding

    @JvmField var vehicleAdapter: ComboSelectorView? = null
    @JvmField var fineAppealDashboard: FineAppealDashboard? = null

    override fun onActivityResult(requestCode: Int, result: Int, intent: Intent?) {
        if (requestCode == 225 && result == RESULT_OK) {
            // The typeform response may be null, and it is forwarded as is.
            val typeform = intent?.getStringExtra("typeform_response")

            val nextIntent =
                Intent(this, FineAppealDocumentActivity::class.java).apply {
                    putExtra("VEHICLE_EXTRA", selectedVehicle)
                    putExtra("typeform_response", typeform)
                }
            // The next screen is started before this one finishes so the forward transition runs
            // between them.
            startActivity(nextIntent)

            animateForwardTransition()
            finishAfterTransition()
        } else {
            super.onActivityResult(requestCode, result, intent)
        }
    }

    override fun onBackPressed() {
        // Back simply closes this screen, with no explicit return to the dashboard.
        finish()
        animateSlideInLeft()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fine_appeal_vehicle)

        fineAppealDashboard = intent?.getParcelableExtra("fineAppealDashboard")

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbarView.setTitle(R.string.fine_appeal_vehicle_title)

        selectedVehicle =
            intent?.getParcelableExtra<Vehicle>(
                "VEHICLE_EXTRA",
            ) ?: SessionManager2.getSelectedVehicle(this)

        binding.setVehicle(selectedVehicle)

        // The id is stored under "VEHICLE_SELECTED_ID" only when a vehicle was resolved.
        selectedVehicle?.let { AppUtils.setPrefLong(this, "VEHICLE_SELECTED_ID", it.id) }

        val vehicleList = SessionManager2.getVehicles(null)
        // Fallback to the first listed vehicle, if any. It runs after the binding and the stored
        // preference above, which do not see it.
        if (vehicleList != null && selectedVehicle == null) {
            selectedVehicle = vehicleList.firstOrNull()
        }

        vehicleAdapter =
            ComboSelectorView(this).apply {
                // The selector shows the session's list under the given title and item layout, and
                // its item events go to ActionListener with code 20.
                showItems(
                    "Seus ve\u00edculos",
                    R.layout.item_vehicle_version,
                    252,
                    vehicleList,
                )
                setItemEventListener(
                    ActionListener(
                        this@FineAppealVehicleActivity,
                        20,
                    ),
                )
            }

        // Codes 0 and 1 tell the shared listener which button was pressed.
        binding.selectButton.setOnClickListener(
            FineAppealClickListener(
                this@FineAppealVehicleActivity,
                0,
            ),
        )
        binding.nextButton.setOnClickListener(
            FineAppealClickListener(
                this@FineAppealVehicleActivity,
                1,
            ),
        )
    }

    companion object {
        /** Read by FineAppealClickListener's R8 form (a static read like `$stable`). */
        const val DEFAULT_FLAGS = 0
    }
}
