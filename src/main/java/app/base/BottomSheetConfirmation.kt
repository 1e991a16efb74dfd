package app.base

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The device validation sheet: asks whether the contact below (the masked phone or e-mail) is still
 * valid; the button confirms it.
 */
@Composable
fun BottomSheetConfirmation(helpText: String, subtitle: String?, onApproveClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
        Text(text = helpText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        if (subtitle != null) {
            Text(text = subtitle, modifier = Modifier.padding(top = 8.dp))
        }
        Button(onClick = onApproveClick, modifier = Modifier.fillMaxWidth().padding(top = 24.dp)) {
            Text("Sim")
        }
    }
}

/** A yes/no confirmation: the title, the text, "Sim" answers true and "Não" false. */
@Composable
fun BottomSheetConfirmation(modifier: Modifier, title: String, text: String, onResult: (Boolean) -> Unit) {
    Column(modifier = modifier.fillMaxWidth().padding(24.dp)) {
        Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(text = text, modifier = Modifier.padding(top = 8.dp))
        Button(onClick = { onResult(true) }, modifier = Modifier.fillMaxWidth().padding(top = 24.dp)) {
            Text("Sim")
        }
        Button(onClick = { onResult(false) }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            Text("Não")
        }
    }
}
