/*
 * Edits a vehicle's renavam, owner document and state fields, which start from the VEHICLE_EXTRA
 * parcelable; save hands the three current texts to CallbackDispatcher kind 0. The answer arrives
 * as EventBus events. Each handler acts only when the event's request is the very instance held in
 * updateVehicleEvent, and then hides loading. Success returns RESULT_OK with the event's vehicle
 * and finishes; failure goes to handleNetworkError and the screen stays open.
 */
package app.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import app.api.callback.VehicleBodyHolder
import app.api.callback.VehicleEvent
import app.api.callback.VehicleLoadFailure
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R
import org.greenrobot.eventbus.Subscribe

/**
 * The vehicle's documents form: renavam, owner's document and state. Saving goes through
 * CallbackDispatcher.onStrings, which posts the vehicle update (VehicleBodyHolder); the updated
 * vehicle comes back to the caller as VEHICLE_EXTRA.
 */
class VehicleFormActivity : BaseActivity2() {

    var vehicle: Vehicle? = null
    /**
     * Both handlers compare against this by identity, so events for any other request are ignored;
     * while it is null, only events whose request is also null match.
     */
    var updateVehicleEvent: VehicleBodyHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicle_form)
        // With no extra, vehicle is null and each field gets setText(null), which leaves it empty.
        vehicle = intent.getParcelableExtra("VEHICLE_EXTRA")
        val renavam = findViewById<EditText>(R.id.renavam_input)!!
        val document = findViewById<EditText>(R.id.owner_document_input)!!
        val state = findViewById<EditText>(R.id.state_input)!!
        renavam.setText(vehicle?.renavam)
        document.setText(vehicle?.ownersDocument)
        state.setText(vehicle?.state)
        findViewById<Button>(R.id.save_button)!!.setOnClickListener {
            CallbackDispatcher(this, 0).onStrings(renavam.text.toString(), document.text.toString(), state.text.toString())
        }
    }

    fun setLoading(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    @Subscribe
    fun onEvent(event: VehicleEvent) {
        if (event.target === updateVehicleEvent) {
            hideLoading()
            setResult(Activity.RESULT_OK, Intent().putExtra("VEHICLE_EXTRA", event.vehicle))
            finish()
        }
    }

    @Subscribe
    fun onEvent(failure: VehicleLoadFailure) {
        if (failure.request === updateVehicleEvent) {
            hideLoading()
            handleNetworkError(failure)
        }
    }
}
