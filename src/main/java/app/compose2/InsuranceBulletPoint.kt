/*
 * Draws one bullet-point line as a Row with two children: a small filled circle and the text. The
 * caller's modifier applies only to that Row.
 */
package app.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A bullet-point line: a round dot in [bulletPointColor] before [text] in [textColor]. */
@Composable
fun InsuranceBulletPoint(modifier: Modifier = Modifier, text: String, textColor: Color, bulletPointColor: Color) {
    // Vertical centring keeps the dot level with a single line of text instead of pinned to the
    // top.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // 6 dp circle, filled with the bullet colour.
        Box(Modifier.size(6.dp).background(bulletPointColor, CircleShape))
        // The 8 dp start padding is the gap between dot and text; the font size is fixed at 14 sp.
        Text(text = text, color = textColor, fontSize = 14.sp, modifier = Modifier.padding(start = 8.dp))
    }
}
