/*
 * Lets the user pick vehicles for tag portability and reports each choice through onClickAction.
 * The vehicle list is read once from SessionManager2 and kept with remember. The chosen vehicles
 * live in a snapshot state list, so every tap recomposes the rows and the send button. Send
 * carries the chosen vehicles' plates and ids as two lists in tap order, with tagActivations left
 * null. Help and Back carry nothing.
 */
package screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.model.Vehicle
import components.RoundButton
import theme.AppTheme

/**
 * The tag portability form: the user's vehicles to move to the tag (a tap marks or unmarks one);
 * "Enviar" sends the marked plates and vehicle ids (Send), and the form offers back and help.
 */
@Composable
fun FormPortabilityTag(paddingValues: PaddingValues, onClickAction: (FormPortabilityAction) -> Unit) {
    // remember with no keys fetches only when the form enters composition, so later changes to the
    // session's vehicles are not seen while it stays on screen. A null result becomes an empty
    // list, which shows no rows.
    val vehicles = remember { SessionManager2.getVehicles(null).orEmpty() }
    // Insertion order is kept, so the plates and ids in Send follow the order the user tapped, not
    // the order of the list.
    val chosen = remember { mutableStateListOf<Vehicle>() }
    Column(Modifier.fillMaxSize().padding(paddingValues)) {
        Text("Quais veículos vão usar a tag?", Modifier.padding(20.dp), fontWeight = FontWeight.Bold, color = AppTheme.colors.onSurface)
        // weight(1f) gives the list only the height left after the title and buttons, keeping the
        // buttons on screen however many vehicles there are.
        LazyColumn(Modifier.weight(1f)) {
            items(vehicles) { vehicle ->
                val marked = chosen.contains(vehicle)
                Text(
                    vehicle.registrationPlate.orEmpty(),
                    Modifier.fillMaxWidth().clickable { if (marked) chosen.remove(vehicle) else chosen.add(vehicle) }.padding(horizontal = 20.dp, vertical = 16.dp),
                    fontWeight = if (marked) FontWeight.Bold else FontWeight.Normal,
                    color = AppTheme.colors.onSurface,
                )
                Divider()
            }
        }
        TextButton(onClick = { onClickAction(FormPortabilityAction.Help) }) { Text("Ajuda") }
        RoundButton(
            Modifier.fillMaxWidth().padding(20.dp),
            enabled = chosen.isNotEmpty(),
            text = "Enviar",
            size = "LARGE",
            onClick = { onClickAction(FormPortabilityAction.Send(chosen.map { it.registrationPlate }, chosen.map { it.id }, null)) },
        )
        TextButton(onClick = { onClickAction(FormPortabilityAction.Back) }) { Text("Voltar") }
    }
}
