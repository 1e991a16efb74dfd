package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * A form's step bar: step [current] (from 0) of [total] steps filled in [color]. Unknown
 * values (a form not loaded yet) show an empty bar.
 */
@Composable
fun ProgressBar(current: Int?, total: Int?, color: Color = AppTheme.colors.progressColor) {
    val progress = if (current == null || total == null || total <= 0) 0f
    else ((current + 1).toFloat() / total).coerceIn(0f, 1f)
    LinearProgressIndicator(
        progress = { progress },
        modifier = Modifier.fillMaxWidth().height(4.dp),
        color = color,
        trackColor = color.copy(alpha = 0.2f),
    )
}
