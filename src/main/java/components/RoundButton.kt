/*
 * Turns string style and size names into colours and dimensions, then builds one material Button
 * from them. The style is split into a stroke flag and a colour family. styleColor gives the
 * accent, onColor the content colour of filled buttons, and sizeMetrics the height, padding, icon
 * and text sizes. Unknown names fall back to the brand colour and the MEDIUM metrics.
 */
package components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

/**
 * The app's rounded (pill) button. Callers name the look by strings: [style] is a colour family
 * (BRAND, BRAND_SECONDARY, SECONDARY, LIGHT_SECONDARY, BLACK, STATUS_ERROR, PRIMARY...), a
 * "_STROKE" suffix draws it outlined (transparent fill, coloured border and text); [size] is
 * SMALL, MEDIUM, LARGE or EXTRA_LARGE (height and text size). [icon] is a drawable resource and
 * [leftIcon] a vector, both drawn before the text; [isIcon] shows the icon alone.
 */
@Composable
fun RoundButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isIcon: Boolean = false,
    text: String,
    style: String = "BRAND",
    size: String = "MEDIUM",
    icon: Int? = null,
    leftIcon: ImageVector? = null,
    elevation: Dp = 2.dp,
    onClick: () -> Unit,
) {
    // For example, "BRAND_STROKE" sets stroke to true and family "BRAND", so the accent is
    // AppColors.Primary and the text is drawn in that accent.
    val stroke = style.endsWith("_STROKE")
    val accent = styleColor(style.removeSuffix("_STROKE"))
    // onColor is given the full style but matters only for filled buttons; an outlined button
    // takes the accent for its text and icon.
    val content = if (stroke) accent else onColor(style)
    // defaultMinSize below makes this height a minimum, which the caller's own size modifiers can
    // change.
    val metrics = sizeMetrics(size)
    // A 50 percent corner radius keeps both ends fully round at any height.
    val shape = RoundedCornerShape(percent = 50)
    // When disabled, the fill and the border fade to 40% alpha and the content to 60%; outlined
    // buttons keep a transparent fill either way.
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = metrics.height),
        enabled = enabled,
        shape = shape,
        border = if (stroke) BorderStroke(1.dp, if (enabled) accent else accent.copy(alpha = 0.4f)) else null,
        elevation = ButtonDefaults.elevation(
            defaultElevation = elevation,
            pressedElevation = elevation,
            disabledElevation = 0.dp,
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (stroke) Color.Transparent else accent,
            contentColor = content,
            disabledBackgroundColor = if (stroke) Color.Transparent else accent.copy(alpha = 0.4f),
            disabledContentColor = content.copy(alpha = 0.6f),
        ),
        contentPadding = PaddingValues(horizontal = metrics.padding, vertical = 0.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // If both icon and leftIcon are given, only the drawable resource is drawn.
            val hasIcon = icon != null || leftIcon != null
            if (icon != null) {
                Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(metrics.icon))
            } else if (leftIcon != null) {
                Icon(leftIcon, contentDescription = null, modifier = Modifier.size(metrics.icon))
            }
            // isIcon without any icon still shows the text, so the button is never left empty.
            if (!(isIcon && hasIcon)) {
                // The spacer appears only between an icon and the text.
                if (hasIcon) Spacer(Modifier.width(8.dp))
                Text(text = text, fontSize = metrics.text, fontWeight = FontWeight.Bold, maxLines = 1)
            }
        }
    }
}

/**
 * One size row: minimum height, side padding, icon size and text size.
 */
private class SizeMetrics(val height: Dp, val padding: Dp, val icon: Dp, val text: TextUnit)

/**
 * For example, "LARGE" gives 48dp height, 20dp padding, a 20dp icon and 16sp text; any other
 * string, "MEDIUM" included, takes the last row.
 */
private fun sizeMetrics(size: String): SizeMetrics = when (size) {
    "SMALL" -> SizeMetrics(32.dp, 12.dp, 16.dp, 12.sp)
    "LARGE" -> SizeMetrics(48.dp, 20.dp, 20.dp, 16.sp)
    "EXTRA_LARGE" -> SizeMetrics(56.dp, 24.dp, 24.dp, 18.sp)
    else -> SizeMetrics(40.dp, 16.dp, 18.dp, 14.sp)
}

/**
 * Any family not listed, a misspelled one included, draws in AppColors.Primary like BRAND.
 */
private fun styleColor(family: String): Color = when (family) {
    "BRAND" -> AppColors.Primary
    "BRAND_SECONDARY" -> Color(0xFFFFC107)
    "PRIMARY" -> Color(0xFF212121)
    "SECONDARY" -> Color(0xFF757575)
    "LIGHT_SECONDARY" -> Color(0xFFEEEEEE)
    "BLACK" -> Color(0xFF000000)
    "STATUS_ERROR" -> AppColors.statusCritical
    "STATUS_OK" -> AppColors.statusOk
    "STATUS_WARNING" -> AppColors.statusWarning
    else -> AppColors.Primary
}

/** Text/icon colour on a filled button of [style]. */
private fun onColor(style: String): Color = when (style) {
    "BRAND_SECONDARY", "LIGHT_SECONDARY", "STATUS_WARNING" -> Color(0xFF212121)
    else -> Color.White
}
