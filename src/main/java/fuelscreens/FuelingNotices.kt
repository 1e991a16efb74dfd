package fuelscreens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import br.com.jalravo.R
import components.RoundButton
import theme.AppTheme

/** Fueling needs the device's location: the notice and the button that asks for it again (onRetry). */
@Composable
fun FuelingLocationMissing(modifier: Modifier = Modifier, onRetry: () -> Unit) {
    Column(
        modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.gps_required_message), textAlign = TextAlign.Center)
        Spacer(Modifier.height(24.dp))
        RoundButton(Modifier.fillMaxWidth(), text = "Tentar novamente", size = "LARGE", onClick = onRetry)
    }
}

/** How fueling with the app works, in the help sheet, and the button to the help center (onAction). */
@Composable
fun FuelingHelpBottomSheet(onAction: () -> Unit) {
    Column(Modifier.fillMaxWidth().background(AppTheme.colors.surface).padding(20.dp)) {
        Text("Como abastecer", fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text("Informe ao frentista que vai pagar pelo app, digite o código da bomba e acompanhe o abastecimento por aqui.")
        Spacer(Modifier.height(20.dp))
        RoundButton(Modifier.fillMaxWidth(), text = "Central de ajuda", size = "LARGE", onClick = onAction)
    }
}

/**
 * Asks whether to cancel the fueling: "cancel" confirms it, "close" keeps it; the screen's
 * handler (LambdaDispatcher kind 13) acts on the action.
 */
@Composable
fun FuelingCancelBottomSheet(onAction: (String) -> Any?) {
    Column(Modifier.fillMaxWidth().background(AppTheme.colors.surface).padding(20.dp)) {
        Text("Cancelar abastecimento?", fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text("O código deixa de valer e o abastecimento não é cobrado.")
        Spacer(Modifier.height(20.dp))
        RoundButton(Modifier.fillMaxWidth(), text = "Sim, cancelar", size = "LARGE", onClick = { onAction("cancel") })
        Spacer(Modifier.height(8.dp))
        RoundButton(Modifier.fillMaxWidth(), text = "Não", style = "PRIMARY_STROKE", size = "LARGE", onClick = { onAction("close") })
    }
}
