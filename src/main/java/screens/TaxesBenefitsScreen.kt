/*
 * Shows a fixed IPVA offer text centred on the screen. A "Ver benefícios" button is added only
 * when the benefits include a button, and pressing it passes that button's target to action.
 */
package screens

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.Benefits
import components.RoundButton

/**
 * The vehicle's tax benefits (IPVA): the offer and its button, which hands the button's target to
 * action (with no label of its own); without benefits only the text shows.
 */
@Composable
fun TaxesBenefitsScreen(modifier: Modifier = Modifier, benefits: Benefits?, action: (String?, String?) -> Unit) {
    Column(
        modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The text is white, so the screen depends on a dark background being drawn behind it.
        Text("Descontos e condições especiais para pagar o IPVA do seu veículo.", color = Color.White, textAlign = TextAlign.Center)
        // Copying to a local val lets the null check cover the click lambda below as well.
        val button = benefits?.button
        if (button != null) {
            Spacer(Modifier.height(32.dp))
            // The label is fixed here, so any text the button data may carry is not shown. The
            // second argument to action is always null.
            RoundButton(Modifier.fillMaxWidth(), text = "Ver benefícios", size = "LARGE", onClick = { action(button.target, null) })
        }
    }
}
