/*
 * A single confirmation screen with a fixed success image, the title and description the caller
 * provides, and one button that runs onCLose. It holds no state.
 */
package screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.HtmlText
import br.com.jalravo.R

/**
 * A monthly parking confirmation: the success mark, the title, the description (HTML, its
 * <highlight> parts in bold) and a close button that runs onCLose.
 */
@Composable
fun ParkingMonthlyPaymentSuccess(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    onCLose: () -> Unit = {},
) {
    Column(modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // This spacer and the one below split the leftover height evenly. That centres the image
        // and texts vertically and pushes the button to the bottom edge.
        Spacer(Modifier.weight(1f))
        Image(painterResource(R.drawable.ic_check_status_ok_big), null, Modifier.size(96.dp))
        Text(title, Modifier.padding(top = 24.dp), fontSize = 22.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // The description goes through HtmlText instead of Text, so its markup is rendered rather
        // than shown as raw tags.
        HtmlText(Modifier.padding(top = 12.dp), text = description, textAlign = TextAlign.Center)
        Spacer(Modifier.weight(1f))
        // onCLose defaults to an empty lambda, so the button does nothing unless the caller passes
        // an action.
        Button(onClick = onCLose, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.global_close)) }
    }
}
