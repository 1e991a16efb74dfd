/*
 * Draws a valet car-request screen from a shared checkout state. The owner of parkingCheckoutState
 * updates the garage name and message by setting its value, and the screen redraws on that change.
 * Taps on the two buttons are only reported through the callbacks, and the screen changes nothing
 * itself.
 */
package common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.ParkingCheckout
import br.com.jalravo.R

/**
 * The valet request of a parking ticket: the garage and the checkout's message while the request
 * is answered, a button that asks for the car (onRequestClick) and one that leaves (onBackClick).
 */
@Composable
fun EstaparPayValetRequestVehicle(modifier: Modifier, parkingCheckoutState: MutableState<ParkingCheckout?>, onRequestClick: () -> Unit, onBackClick: () -> Unit) {
    // Reading .value during composition subscribes the screen to the state, so each new checkout
    // redraws it. A null checkout leaves out the name line and shows the fallback text.
    val checkout = parkingCheckoutState.value
    Column(modifier.fillMaxSize().padding(vertical = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        checkout?.place?.name?.let { Text(it, fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center) }
        // The fixed waiting text is used whenever the checkout or its message is null.
        Text(checkout?.message ?: "Solicitando o seu veículo…", Modifier.padding(top = 12.dp), textAlign = TextAlign.Center)
        // The weighted spacer takes all free height, which pushes both buttons to the bottom of
        // the column.
        Spacer(Modifier.weight(1f))
        Button(onClick = onRequestClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.request_vehicle)) }
        OutlinedButton(onClick = onBackClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.global_close)) }
    }
}
