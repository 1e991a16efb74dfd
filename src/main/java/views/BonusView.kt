package views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

/**
 * The insurance form's bonus step: the bonus class chosen (a tap opens the bonus sheet,
 * onBonusClick), "continue" submits with it (onBonusChanged(false)), "no bonus class" submits
 * without one (onBonusChanged(true)); "back" is onContinueClick's step handling (closes an open
 * sheet or returns to the previous step).
 */
@Composable
fun BonusView(
    modifier: Modifier = Modifier,
    bonus: Int?,
    onBonusClick: () -> Any?,
    onBonusChanged: (Boolean) -> Unit,
    onContinueClick: () -> Any?,
) {
    Column(modifier.fillMaxSize().padding(16.dp)) {
        Text("Qual é a sua classe de bônus?", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary)
        Text(
            bonus?.let { "Classe $it" } ?: "Selecionar classe de bônus",
            modifier = Modifier.fillMaxWidth().clickable { onBonusClick() }.padding(vertical = 16.dp),
            color = AppTheme.colors.textSecondary,
        )
        Button(onClick = { onBonusChanged(false) }, enabled = bonus != null, modifier = Modifier.fillMaxWidth()) { Text("Continuar") }
        TextButton(onClick = { onBonusChanged(true) }, modifier = Modifier.fillMaxWidth()) { Text("Não tenho classe de bônus") }
        TextButton(onClick = { onContinueClick() }, modifier = Modifier.fillMaxWidth()) { Text("Voltar") }
    }
}
