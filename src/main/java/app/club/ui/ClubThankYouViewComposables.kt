/*
 * Draws a white, bold button label for the club thank-you view.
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
 * The RowScope receiver means this only runs in Row-scoped slots like a Button's content. Letter
 * spacing is tightened by 0.1 sp, and 11 dp of vertical padding adds to the height of the
 * container.
 */
@Composable
private fun RowScope.backToHomeButtonContent() {
    Text(
        text = "Voltar para o início",
        modifier = Modifier.padding(vertical = 11.dp),
        color = Color.White,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = (-0.1).sp
    )
}
