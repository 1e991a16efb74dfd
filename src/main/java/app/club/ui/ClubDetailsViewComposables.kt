/*
 * Draws a white, bold label for a subscription button in the club details view.
 */
package app.club.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The RowScope receiver limits calls to Row-scoped slots such as a Material Button's content, and
 * the 8 dp vertical padding adds to the height of whatever holds it.
 */
@Composable
private fun RowScope.subscribeButtonContent() {
    Text(
        text = "Quero assinar",
        modifier = Modifier.padding(vertical = 8.dp),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        color = Color.White
    )
}
