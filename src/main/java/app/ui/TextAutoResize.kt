package app.ui

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/**
 * A text that starts at [fontSizeRange]'s max size and shrinks by its step while it overflows, down
 * to its min (ScreenContentLambda kind 3 takes each layout); it is drawn once its size has settled.
 */
@Composable
fun TextAutoResize(
    text: String,
    fontSizeRange: FontSizeRange,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    val fontSize = remember(text, fontSizeRange) { mutableStateOf(fontSizeRange.max.value) }
    val settled = remember(text, fontSizeRange) { mutableStateOf(false) }
    val onLayout = remember(fontSizeRange, settled, fontSize) { ScreenContentLambda(fontSizeRange, settled, 3, fontSize) }
    Text(
        text = text,
        modifier = modifier.drawWithContent { if (settled.value) drawContent() },
        color = color,
        fontSize = fontSize.value.sp,
        fontWeight = fontWeight,
        maxLines = maxLines,
        overflow = overflow,
        style = style,
        onTextLayout = { onLayout.invoke(it) },
    )
}
