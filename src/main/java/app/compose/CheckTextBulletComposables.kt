/*
 * Lists the details top to bottom in a column with 8 dp between lines. An empty list leaves only
 * the padded empty column.
 */
package app.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

/** The contracting details of an insurance, one checked line each (SwitchLambda kind 4). */
@Composable
fun CheckTextBulletComposables(details: List<String>) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each line is prefixed with a check mark and keeps the list's order.
        details.forEach { Text(text = "\u2713 $it", color = AppTheme.colors.subtitleText, fontSize = 14.sp) }
    }
}
