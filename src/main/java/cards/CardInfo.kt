package cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * A rounded card of the monthly contract's details holding content; when onClick is given the
 * card is tappable (dimmed and inert when not enabled), and trailingIcon (e.g. an arrow) sits at
 * trailingIconAlignment, with endPadding kept clear for it.
 */
@Composable
fun CardInfo(
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    endPadding: Dp = 20.dp,
    trailingIcon: Int? = null,
    trailingIconAlignment: Alignment = Alignment.CenterEnd,
    border: Modifier = Modifier,
    background: Color = AppTheme.colors.surface,
    content: @Composable () -> Unit,
) {
    val shape = RoundedCornerShape(20.dp)
    var modifier = Modifier.fillMaxWidth().then(border).clip(shape).background(background, shape)
    if (onClick != null) modifier = modifier.clickable(enabled = enabled, onClick = onClick)
    if (!enabled) modifier = modifier.alpha(0.5f)
    Box(modifier) {
        Column(Modifier.padding(start = 20.dp, top = 16.dp, bottom = 16.dp, end = endPadding)) { content() }
        trailingIcon?.let {
            Image(painterResource(it), null, Modifier.align(trailingIconAlignment).padding(16.dp).size(16.dp))
        }
    }
}
