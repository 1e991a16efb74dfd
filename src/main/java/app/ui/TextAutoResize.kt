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
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp

/**
 * A FontSizeRange of two sizes (the step 1 sp): the Java class keeps them as TextUnit's packed
 * longs, the unit type above bit 32 (1 sp, 2 em) and the value's float bits below.
 */
fun FontSizeRange(min: TextUnit, max: TextUnit) = FontSizeRange(min.packed, max.packed)

private val TextUnit.packed: Long
    get() = (if (isUnspecified) 0L else if (isEm) 2L else 1L) shl 32 or (value.toRawBits().toLong() and 0xFFFFFFFFL)

/** The value of a size that FontSizeRange keeps packed (its min, max and step). */
internal val Long.value: Float get() = FontSizeRange.value(this)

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
