package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

/**
 * A row of steps, each a bar with its label under it: the steps up to stepIndex (0-based) are
 * drawn done, in the brand colour, the others in the divider colour (e.g. a tag order's
 * "Solicitado", "Enviado", "Entregue").
 */
@Composable
fun StepProgressBar(modifier: Modifier = Modifier, states: List<String>, stepIndex: Int) {
    Row(modifier.padding(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        states.forEachIndexed { index, label ->
            val done = index <= stepIndex
            Column(Modifier.weight(1f)) {
                Box(
                    Modifier.fillMaxWidth().height(4.dp).clip(RoundedCornerShape(2.dp))
                        .background(if (done) AppColors.Primary else AppColors.Divider)
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    label,
                    Modifier.fillMaxWidth(),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = if (index == stepIndex) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
    }
}
