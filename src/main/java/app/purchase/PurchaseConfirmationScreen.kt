/*
 * Lays out one centred column: a large success mark, the title, then a tappable card holding the
 * vehicle row or a prompt. Every tap goes through onVehicleClick, so the caller decides what a tap
 * opens.
 */
package app.purchase

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R
import cards.CardInfo
import components.VehicleRaw
import theme.AppTheme

/**
 * The street parking purchase is done: the success mark and title, and the vehicle card (the
 * chosen vehicle, or a prompt to pick one), whose tap hands the vehicle, or null, to onVehicleClick.
 */
@Composable
fun PurchaseConfirmationScreen(modifier: Modifier, title: String, vehicle: Vehicle?, onVehicleClick: (Vehicle?) -> Unit) {
    // Fills the space the caller's modifier allows and adds 24dp of inner padding.
    Column(modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // With a null content description, accessibility services treat the mark as decorative.
        Image(painterResource(R.drawable.ic_check_status_ok_big), null, Modifier.size(96.dp))
        Text(title, Modifier.padding(top = 24.dp), fontSize = 22.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, color = AppTheme.colors.textPrimary)
        Spacer(Modifier.height(24.dp))
        // The card's click passes the current vehicle, which is null when none is chosen, so
        // onVehicleClick must accept null.
        CardInfo(onClick = { onVehicleClick(vehicle) }, trailingIcon = R.drawable.ic_arrow_page_right, endPadding = 40.dp) {
            // With no vehicle, the prompt's own clickable takes taps on the text and reports null,
            // just as the card would.
            if (vehicle != null) VehicleRaw(vehicle)
            else Text("Selecione um veículo", Modifier.fillMaxWidth().clickable { onVehicleClick(null) }, color = AppTheme.colors.textPrimary)
        }
    }
}
