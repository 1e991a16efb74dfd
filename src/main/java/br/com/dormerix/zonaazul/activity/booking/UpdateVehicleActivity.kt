package br.com.dormerix.zonaazul.activity.booking

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Editing one of the user's vehicles, named by its id in the VEHICLE_ID extra (the MVP booking
 * dashboard's vehicle sheet opens UpdateVehicleBookingActivity with it).
 */
open class UpdateVehicleActivity : ComponentActivity() {

    protected var vehicleId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vehicleId = if (intent.hasExtra(VEHICLE_ID)) intent.getLongExtra(VEHICLE_ID, -1L) else null
        setContent {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text("Editar veículo")
                vehicleId?.let { Text(it.toString()) }
                TextButton(onClick = { finish() }) { Text("Voltar") }
            }
        }
    }

    companion object {
        const val VEHICLE_ID = "VEHICLE_ID"
    }
}
