/*
 * Renders a price check from a nullable CheckPrice. The image, title, text and disclaimer are each
 * drawn only when their field is non-null, so a null checkPrice leaves just the closing button.
 * The column scrolls vertically, so long HTML text and disclaimers stay reachable on small
 * screens.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.HtmlText
import br.com.dormerix.zonaazul.model.CheckPrice
import coil.compose.AsyncImage
import components.RoundButton

/**
 * The vehicle-price check page: its image, title, text and disclaimer, each only when present, and
 * the button that closes it (buyActionClick).
 */
@Composable
fun CheckPriceScreen(modifier: Modifier = Modifier, checkPrice: CheckPrice?, buyActionClick: () -> Unit) {
    // The caller's modifier is extended rather than replaced, so its own settings still apply
    // before the scroll and the 20 dp padding.
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp)) {
        checkPrice?.image?.let {
            AsyncImage(model = it, contentDescription = null, modifier = Modifier.fillMaxWidth().height(180.dp))
            // The spacer sits inside the let, so no gap is left when there is no image.
            Spacer(Modifier.height(16.dp))
        }
        checkPrice?.title?.let { Text(it, fontWeight = FontWeight.Bold, fontSize = 20.sp) }
        checkPrice?.text?.let {
            // The spacers sit inside each let for the same reason: a missing text or disclaimer
            // adds no 12 dp gap.
            Spacer(Modifier.height(12.dp))
            HtmlText(text = it)
        }
        checkPrice?.disclaimer?.let {
            Spacer(Modifier.height(12.dp))
            HtmlText(text = it, fontSize = 12.sp)
        }
        // This 24 dp gap is drawn whatever fields are present, so the button never touches the
        // content above it.
        Spacer(Modifier.height(24.dp))
        RoundButton(Modifier.fillMaxWidth(), text = "Entendi", size = "LARGE", onClick = buyActionClick)
    }
}
