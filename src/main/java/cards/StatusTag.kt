/*
 * Draws an invoice status pill whose text and tinted background share one colour resolved from the
 * tag's colour string.
 */
package cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.parking.monthly.Tag
import theme.AppColors

/**
 * An invoice's status pill: its title on its colour, given as "#RRGGBB" or by name (green/success,
 * yellow/warning, red/error; any other name is grey).
 */
@Composable
fun StatusTag(tag: Tag) {
    // Resolved once, then reused at 15% alpha for the fill, so the text and its background always
    // share one hue.
    val color = tagColor(tag.color)
    Text(
        tag.title ?: "",
        Modifier.background(color.copy(alpha = 0.15f), RoundedCornerShape(12.dp)).padding(horizontal = 10.dp, vertical = 4.dp),
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

private fun tagColor(name: String?): Color {
    // A leading # goes to Android's colour parser; a malformed value such as "#12" throws and
    // falls back to the inactive grey.
    if (name != null && name.startsWith("#")) {
        return runCatching { Color(android.graphics.Color.parseColor(name)) }.getOrDefault(AppColors.statusInactive)
    }
    // Names match in any case, so "success" and "Green" both give statusOk; a null name falls to
    // the grey.
    return when (name?.uppercase()) {
        "GREEN", "SUCCESS" -> AppColors.statusOk
        "YELLOW", "WARNING" -> AppColors.statusWarning
        "RED", "ERROR" -> AppColors.statusCritical
        else -> AppColors.statusInactive
    }
}
