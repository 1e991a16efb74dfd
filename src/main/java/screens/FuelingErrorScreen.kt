/*
 * Shows a centred error for a fueling that failed. The title, message and amount each appear only
 * when non-null, and the single button, labelled from a string resource, calls onAction.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.jalravo.R
import components.RoundButton

/**
 * A fueling that could not go on: the error's title and message, the amount it concerns when there
 * is one, and the button that runs onAction.
 */
@Composable
fun FuelingErrorScreen(modifier: Modifier = Modifier, title: String?, message: String?, amount: String?, onAction: () -> Unit) {
    Column(
        modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        title?.let { Text(it, fontWeight = FontWeight.Bold, fontSize = 20.sp, textAlign = TextAlign.Center) }
        // The spacers are placed inside the let blocks, so absent fields leave no empty gaps. With
        // only a title, the title sits directly above the 32 dp gap.
        message?.let {
            Spacer(Modifier.height(12.dp))
            Text(it, textAlign = TextAlign.Center)
        }
        amount?.let {
            Spacer(Modifier.height(12.dp))
            // The amount arrives as an already formatted string and is shown larger and bold than
            // the message so it stands out.
            Text(it, fontWeight = FontWeight.Bold, fontSize = 24.sp)
        }
        // This fixed gap is drawn in every case, keeping the button apart from whatever text is
        // shown.
        Spacer(Modifier.height(32.dp))
        RoundButton(Modifier.fillMaxWidth(), text = stringResource(R.string.fueling_error_action), size = "LARGE", onClick = onAction)
    }
}
