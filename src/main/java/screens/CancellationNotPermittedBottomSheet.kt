package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The ticket screen's sheet when the booking may no longer be cancelled: title, text, one button. */
@Composable
fun CancellationNotPermittedBottomSheet(
    title: String,
    subtitle: String,
    actionText: String,
    action: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(title)
        Text(subtitle, Modifier.padding(top = 8.dp))
        Button(onClick = action, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) { Text(actionText) }
    }
}
