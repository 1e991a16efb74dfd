/*
 * Lays out a scrollable page from an optional FormPortoMoreInfoDetail. It shows a bold title, then
 * each bullet prefixed with "• " and drawn as HTML, then each footer note as smaller HTML text,
 * and finally a full-width button that calls onClose. A null detail, or any null field inside it,
 * skips that part; only the button is left.
 */
package insurance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.HtmlText
import br.com.dormerix.zonaazul.model.form.FormPortoMoreInfoDetail
import theme.AppTheme

/** The "more info" page of a Porto card quote: its title, bullet points and footer notes, and a button that closes it (onClose). */
@Composable
fun InsuranceQuotePortoCardMoreInfo(
    modifier: Modifier = Modifier,
    moreInfoDetail: FormPortoMoreInfoDetail?,
    onClose: () -> Unit,
) {
    // verticalScroll comes before padding in the chain, so the 16dp padding lies inside the
    // scrolled content and scrolls with it.
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        moreInfoDetail?.title?.let {
            Text(it, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary)
        }
        moreInfoDetail?.bullets?.forEach {
            // The bullet sign is added to the string before HtmlText renders it, so the sign and
            // the bullet's markup make up one text.
            HtmlText(Modifier.padding(top = 8.dp), text = "• $it")
        }
        moreInfoDetail?.footerNotes?.forEach {
            HtmlText(Modifier.padding(top = 12.dp), text = it, fontSize = 12.sp)
        }
        // This button is drawn whatever moreInfoDetail holds, so the page can always be closed,
        // even when it has no content.
        Button(onClick = onClose, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) { Text("Ok, entendi") }
    }
}
