package br.com.dormerix.zonaazul.activity.booking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.booking.BookedTicket

/**
 * Editing a booked ticket (the ticket screen's edit, launched for a result with the "ticket"
 * extra): shows the ticket's vehicle plate; "change vehicle" opens
 * BookingEditVehicleRegistrationPlateActivity with the booking id, the plate and REQUEST_CODE 350.
 * When that screen returns RESULT_OK with the updated "ticket", its result (REQUEST_CODE 350 and
 * the ticket) is handed back to the ticket screen, which then shows the ticket and a success notice.
 */
class BookingEditActivity : ComponentActivity() {

    private val ticket = mutableStateOf<BookedTicket?>(null)

    private val plateLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            ticket.value = data.bookedTicketExtra("ticket") ?: ticket.value
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("REQUEST_CODE", 350).putExtra("ticket", ticket.value)
            )
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ticket.value = intent.bookedTicketExtra("ticket")
        setContent {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text("Editar reserva")
                ticket.value?.vehicle?.registrationPlate?.let { Text(it) }
                TextButton(onClick = { editPlate() }) { Text("Alterar veículo") }
                TextButton(onClick = { finish() }) { Text("Voltar") }
            }
        }
    }

    private fun editPlate() {
        val current = ticket.value
        plateLauncher.launch(
            Intent(this, BookingEditVehicleRegistrationPlateActivity::class.java)
                .putExtra("BOOKED_ID_EXTRA", current?.id)
                .putExtra("VEHICLE_PLATE_EXTRA", current?.vehicle?.registrationPlate)
                .putExtra("REQUEST_CODE", 350)
        )
    }
}
