/*
 * Shows the valet waiting screen from two sources: the plate comes from the shared session state,
 * and the request status and minutes come from the view model's parking order. Each piece is
 * optional, so a missing plate or missing minutes only drops its own line.
 */
package app.base

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.SessionStateHolder
import br.com.dormerix.zonaazul.model.EstaparPayValetViewModel
import br.com.dormerix.zonaazul.model.ValetInfo

/**
 * Waiting for the valet: the vehicle's plate, whether the request is on its way or failed, and the
 * minutes left to leave the garage (from the order's valet info).
 */
@Composable
fun EstaparPayVehicleValetAwaiting(modifier: Modifier, viewModel: EstaparPayValetViewModel) {
    // This is null when there is no order yet or the order carries no valet info.
    val valetInfo = viewModel.parkingOrder.value?.valetInfo
    Column(modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        SessionStateHolder.state.value?.registrationPlate?.let { Text(it, fontWeight = FontWeight.Bold) }
        // Only an ERROR status shows the failure title. Any other status, or no valet info at all,
        // shows the on-its-way text.
        val title = if (valetInfo?.status == ValetInfo.ValetRequestStatus.ERROR) "Não foi possível solicitar o seu veículo"
        else "O seu veículo está a caminho"
        Text(title, Modifier.padding(top = 16.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // The minutes are printed as given, so 15 reads "Saia em até 15 minutos". Without a value
        // the line is left out.
        valetInfo?.minutesLeft?.let { Text("Saia em até $it minutos", Modifier.padding(top = 8.dp), textAlign = TextAlign.Center) }
    }
}
