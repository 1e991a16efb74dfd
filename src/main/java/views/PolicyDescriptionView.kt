/*
 * Shows a padded column with a title, a line explaining why the PDF is asked for, and two
 * full-width actions. The caller's modifier comes first, then fill-max-size and 16dp padding are
 * added to it.
 */
package views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

/**
 * The insurance form's policy step: sending the current policy as a PDF (onOptionSelected(false)
 * opens the document picker) or finishing without it (onOptionSelected(true)); both wait while
 * not enabled.
 */
@Composable
fun PolicyDescriptionView(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onOptionSelected: (Boolean) -> Unit,
) {
    Column(modifier.fillMaxSize().padding(16.dp)) {
        Text("Envie a sua apólice atual", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary)
        Text(
            "Com a apólice em PDF conferimos os dados do seu seguro.",
            modifier = Modifier.padding(vertical = 12.dp),
            color = AppTheme.colors.textSecondary,
        )
        // While `enabled` is false, the button ignores taps, so `onOptionSelected` is not called.
        Button(onClick = { onOptionSelected(false) }, enabled = enabled, modifier = Modifier.fillMaxWidth()) { Text("Enviar apólice") }
        // The skip action uses the same `enabled` flag as the send button, so while sending is
        // blocked the user cannot skip either.
        TextButton(onClick = { onOptionSelected(true) }, enabled = enabled, modifier = Modifier.fillMaxWidth()) { Text("Agora não") }
    }
}
