/*
 * Draws the quote's steps as a vertical list of rows, each a dot followed by a title. It holds no
 * state: the caller's list and index decide everything drawn.
 */
package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.form.InsurerTimeline
import theme.AppColors

/**
 * The quote's progress as a list of steps: a dot (brand colour once reached) and the step's title;
 * the step at currentIndex is shown in bold.
 */
@Composable
fun QuoteTimelineStatus(steps: List<InsurerTimeline>, currentIndex: Int) {
    Column(Modifier.padding(16.dp)) {
        // Rows are drawn with forEachIndexed inside a plain Column and are not lazy, so every step
        // is composed at once.
        steps.forEachIndexed { index, step ->
            Row(Modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The dot colour depends only on step.active, not on currentIndex. A step can
                // therefore be bold with a grey dot, or coloured without being bold.
                val color = if (step.active) AppColors.Primary else AppColors.InactiveDot
                Box(Modifier.size(12.dp).background(color, CircleShape))
                // If currentIndex is outside the list, for example -1, no title is bold.
                Text(
                    step.title ?: "",
                    Modifier.padding(start = 12.dp),
                    fontWeight = if (index == currentIndex) FontWeight.Bold else FontWeight.Normal
                )
            }
        }
    }
}
