package insurerui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.insurer.FilterOption
import br.com.dormerix.zonaazul.model.Insurer
import br.com.dormerix.zonaazul.model.Vehicle
import theme.AppTheme

/**
 * A vehicle's saved insurance: the insurer, the vehicle's plate, the expiration month and the bonus
 * class (a tap on either opens its sheet: onAction(MONTH / BONUS, null)) and the policy (onAction(null,
 * its address), null when none is saved yet, which the screen takes as "send one").
 */
@Composable
fun InsurerSavedView(
    vehicle: Vehicle?,
    insurer: Insurer,
    onAction: (FilterOption?, String?) -> Unit,
) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(insurer.name ?: insurer.title ?: "", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary)
        vehicle?.registrationPlate?.let { Text(it, color = AppTheme.colors.textSecondary) }
        Text(
            "Vencimento: " + (insurer.expirationMonth?.toString() ?: "-"),
            modifier = Modifier.fillMaxWidth().clickable { onAction(FilterOption.MONTH, null) }.padding(vertical = 12.dp),
            color = AppTheme.colors.textPrimary,
        )
        Text(
            "Classe de bônus: " + (insurer.bonus?.toString() ?: "-"),
            modifier = Modifier.fillMaxWidth().clickable { onAction(FilterOption.BONUS, null) }.padding(vertical = 12.dp),
            color = AppTheme.colors.textPrimary,
        )
        Button(onClick = { onAction(null, insurer.insurancePolicyUrl) }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            Text(if (insurer.insurancePolicyUrl != null) "Ver apólice" else "Enviar apólice")
        }
    }
}
