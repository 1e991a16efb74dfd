package app.base

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.HtmlText
import br.com.dormerix.zonaazul.model.TrustedDeviceSheet

/**
 * The new-device check: the server's title and text, then where the code may go — the masked
 * e-mail ("email") and the masked phone ("phone"), each shown only when the sheet has it.
 */
@Composable
fun ValidateDeviceType(trustedDeviceSheet: TrustedDeviceSheet?, onValidateDevice: (String) -> Unit) {
    Column(modifier = Modifier.fillMaxSize().padding(24.dp)) {
        Text(text = trustedDeviceSheet?.title ?: "", fontSize = 20.sp, fontWeight = FontWeight.Bold)
        HtmlText(modifier = Modifier.padding(top = 12.dp), text = trustedDeviceSheet?.text ?: "")
        trustedDeviceSheet?.maskedEmail?.let { email ->
            OutlinedButton(onClick = { onValidateDevice("email") }, modifier = Modifier.fillMaxWidth().padding(top = 24.dp)) {
                Text("E-mail: $email")
            }
        }
        trustedDeviceSheet?.maskedPhoneNumber?.let { phone ->
            OutlinedButton(onClick = { onValidateDevice("phone") }, modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
                Text("SMS: $phone")
            }
        }
    }
}
