/*
 * The empty result of the irregularity search. It shows a fixed notice in the middle and two
 * buttons that only pass control back, through onRefresh and onClose.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R

/** The vehicle has nothing to regularize: its plate, the notice, a button to search again (onRefresh) and one to leave (onClose). */
@Composable
fun RegularizeNoResultsScreen(modifier: Modifier, vehicle: Vehicle?, onRefresh: () -> Unit, onClose: () -> Unit) {
    Column(modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The plate line is left out when there is no vehicle or it has no registrationPlate.
        vehicle?.registrationPlate?.let { Text(it, fontWeight = FontWeight.Bold) }
        // This spacer and the next one split the spare height evenly, so the notice sits centred
        // between the plate and the buttons.
        Spacer(Modifier.weight(1f))
        Text("Nenhuma irregularidade encontrada", fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text("Não há avisos de irregularidade para regularizar neste veículo.", Modifier.padding(top = 8.dp), textAlign = TextAlign.Center)
        Spacer(Modifier.weight(1f))
        // The notice text is fixed in the code. Nothing here checks why the search came back
        // empty, so running it again is the caller's job.
        Button(onClick = onRefresh, modifier = Modifier.fillMaxWidth()) { Text("Buscar novamente") }
        // This button only runs onClose. It uses the shared close label from the app's string
        // resources.
        TextButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.global_close)) }
    }
}
