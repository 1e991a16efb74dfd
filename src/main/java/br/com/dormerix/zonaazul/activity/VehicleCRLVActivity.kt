package br.com.dormerix.zonaazul.activity

import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil

import app.api.callback.PlainEvent
import app.api.callback.ProductEvent
import app.api.callback.StatementRequestFailed
import app.base.BaseActivity2
import app.databinding.ActivityVehicleCrlvBinding
import app.dispatch3.ActionDispatcher
import app.events2.UiTask
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R

import org.greenrobot.eventbus.Subscribe

/**
 * The vehicle's CRLV (the taxes dashboard's CRLV_DASHBOARD entry and the "crlv" deep link): the
 * picture of the vehicle's document is sent to be checked (POST debits/product, through
 * ActionDispatcher.submitCrlvRequest); while the check runs the send button stays off.
 */
class VehicleCRLVActivity : BaseActivity2() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: ActivityVehicleCrlvBinding
    var vehicle: Vehicle? = null
    /** The document's picture, Base64, as the request's image. */
    var documentImage: String? = null
    var debitRequestEvent: ProductEvent? = null
    var isCheckPending: Boolean = false
    lateinit var documentPicker: ActivityResultLauncher<String>

    fun requireBinding(): ActivityVehicleCrlvBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vehicle_crlv)
        binding.toolbar.setTitle(R.string.vehicle_crlv_title)
        setSupportActionBar(binding.toolbar.getToolbar())
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        vehicle = intent.getParcelableExtra("VEHICLE_EXTRA") ?: SessionManager2.getSelectedVehicle(this)
        binding.vehicleText.text = vehicle?.registrationPlate
        binding.statusView.text.setText(R.string.vehicle_crlv_status_pending)
        documentPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> readDocument(uri) }
        binding.documentButton.setOnClickListener { documentPicker.launch("image/*") }
        binding.sendButton.setOnClickListener { ActionDispatcher(this, 0).submitCrlvRequest() }
    }

    private fun readDocument(uri: Uri?) {
        if (uri == null) return
        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        documentImage = Base64.encodeToString(bytes, Base64.NO_WRAP)
        updateActionState(!binding.statusView.isActive())
    }

    /** The send button: on when a picture is chosen and no check is running. */
    fun updateActionState(enabled: Boolean) {
        binding.sendButton.isEnabled = enabled && !isCheckPending && documentImage != null
    }

    @Subscribe
    fun onEvent(event: PlainEvent) {
        if (event.target != debitRequestEvent) return
        binding.loadingView.hide()
        binding.statusView.setActive(true)
        binding.statusView.text.setText(R.string.vehicle_crlv_status_checking)
        runOnUiThread(UiTask(this, 13))
    }

    @Subscribe
    fun onEvent(error: StatementRequestFailed) {
        if (error.request != debitRequestEvent) return
        ActionDispatcher(this, 0).onError(error.error ?: IllegalStateException())
    }
}
