package base

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.support.ScreenLambda
import br.com.dormerix.zonaazul.model.BusinessCard

/**
 * A recharging point's details: its icon, name, address, opening hours and devices (ScreenLambda
 * kind 28), and the button that starts the navigation to it (startNavigation).
 */
@Composable
fun ElectricRechargingPointsDetail(modifier: Modifier = Modifier, businessCard: BusinessCard?, startNavigation: () -> Unit) {
    val state = remember { mutableStateOf<Any?>(null) }
    Column(modifier = modifier) {
        LazyColumn(modifier = Modifier.weight(1f)) {
            ScreenLambda(28, businessCard, state).invoke(this)
        }
        Button(onClick = startNavigation, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text("Iniciar navegação")
        }
    }
}
