/*
 * Centres an optional bold title, an optional subtitle and a full-width close button; both texts
 * come from the nullable request, so until it arrives only the button shows.
 */
package app.effects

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
import br.com.dormerix.zonaazul.model.SimpleText
import br.com.jalravo.R
import components.RoundButton
import theme.AppTheme

/**
 * The toll-tag order was placed: the server's confirmation title and subtitle (nothing until they
 * load) and the button that closes the flow.
 */
@Composable
fun TagRequestedScreen(modifier: Modifier = Modifier, request: SimpleText?, onCloseButtonClicked: () -> Unit) {
    Column(
        modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        request?.title?.let {
            Text(it, color = AppTheme.colors.onSurface, fontWeight = FontWeight.Bold, fontSize = 20.sp, textAlign = TextAlign.Center)
        }
        // The 12 dp spacer sits inside the let, so it appears only with a subtitle and leaves no
        // gap when it is missing.
        request?.subtitle?.let {
            Spacer(Modifier.height(12.dp))
            Text(it, color = AppTheme.colors.onSurfaceVariant, textAlign = TextAlign.Center)
        }
        // This 32 dp gap is drawn in every case, even when both texts are missing.
        Spacer(Modifier.height(32.dp))
        // The label is the shared close string, and the click goes straight to the caller.
        RoundButton(Modifier.fillMaxWidth(), text = stringResource(R.string.global_close), size = "LARGE", onClick = onCloseButtonClicked)
    }
}
