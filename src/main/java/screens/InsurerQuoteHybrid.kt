/*
 * Presents a hybrid insurance quote from a nullable InsuranceHybrid: its icon, title and HTML
 * text, then the embedded quote's insurer name and title when a quote is present. A weighted
 * spacer pushes the two actions to the bottom: a filled button for onCallBpo and a text button for
 * onClose, labelled from a string resource.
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
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.HtmlText
import br.com.dormerix.zonaazul.model.form.InsuranceHybrid
import br.com.jalravo.R
import coil.compose.rememberAsyncImagePainter

/**
 * The hybrid quote: its icon, title and text (HTML) and the quote's insurer and price; a button
 * asks a consultant to call (onCallBpo) and another closes the screen (onClose).
 */
@Composable
fun InsurerQuoteHybrid(modifier: Modifier, hybrid: InsuranceHybrid?, onCallBpo: () -> Unit, onClose: () -> Unit) {
    Column(modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The icon value goes to Coil's rememberAsyncImagePainter, which loads it asynchronously.
        // No content description is given.
        hybrid?.icon?.let { Image(rememberAsyncImagePainter(it), null, Modifier.size(64.dp)) }
        // The title Text is drawn in every case, empty when hybrid or its title is null, so the 16
        // dp top padding and the layout below keep their place.
        Text(hybrid?.title ?: "", Modifier.padding(top = 16.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        hybrid?.text?.let { HtmlText(Modifier.padding(top = 8.dp), text = it, textAlign = TextAlign.Center) }
        // Quote details appear only when there is a quote. The insurer name falls back to empty
        // text rather than being left out.
        hybrid?.quote?.let { quote ->
            Text(quote.insuranceCompany?.name ?: "", Modifier.padding(top = 16.dp), fontWeight = FontWeight.Bold)
            quote.title?.let { HtmlText(Modifier.padding(top = 4.dp), text = it, textAlign = TextAlign.Center) }
        }
        // This spacer takes the free height so both buttons stay at the bottom.
        Spacer(Modifier.weight(1f))
        Button(onClick = onCallBpo, modifier = Modifier.fillMaxWidth()) { Text("Falar com um consultor") }
        TextButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.global_close)) }
    }
}
