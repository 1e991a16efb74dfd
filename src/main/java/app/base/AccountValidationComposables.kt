/*
 * Lays out the e-mail new-device check as one padded column: title, HTML body, the optional masked
 * address, and a full-width button wired straight to onContinueClick.
 */
@file:JvmName("AccountValidationComposables")

package app.base

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.HtmlText
import br.com.dormerix.zonaazul.model.TrustedDeviceSheet

/**
 * The new-device check by e-mail: the server's title and text (HTML), the masked address the
 * link went to, and its action button (continue).
 */
@Composable
fun ValidateAccountEmail(
    modifier: Modifier = Modifier,
    trustedDeviceSheet: TrustedDeviceSheet?,
    onContinueClick: () -> Unit,
) {
    Column(modifier = modifier.fillMaxSize().padding(24.dp)) {
        // A null sheet still renders: title and body fall back to empty strings, leaving only the
        // button with its default label.
        Text(text = trustedDeviceSheet?.title ?: "", fontSize = 20.sp, fontWeight = FontWeight.Bold)
        HtmlText(modifier = Modifier.padding(top = 12.dp), text = trustedDeviceSheet?.text ?: "")
        // The address row is left out entirely when the sheet or its maskedEmail is null, so no
        // empty gap is left.
        trustedDeviceSheet?.maskedEmail?.let { Text(text = it, modifier = Modifier.padding(top = 12.dp), fontWeight = FontWeight.Bold) }
        Button(onClick = onContinueClick, modifier = Modifier.fillMaxWidth().padding(top = 24.dp)) {
            // With no server label the button reads "Continuar".
            Text(trustedDeviceSheet?.actionLabel ?: "Continuar")
        }
    }
}
