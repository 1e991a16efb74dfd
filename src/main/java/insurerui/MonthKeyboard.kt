/*
 * MONTHS gives each month's label by index month - 1. The picker composes three rows of four
 * equal-weight cells numbered 1 to 12. Each cell is a filled button when it is the selected month
 * and an outlined one otherwise, and every cell shares the same enabled flag and click rule.
 */
package insurerui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColors

/**
 * Twelve short month labels in calendar order; month n is at index n - 1.
 */
private val MONTHS = listOf("Jan", "Fev", "Mar", "Abr", "Mai", "Jun", "Jul", "Ago", "Set", "Out", "Nov", "Dez")

/**
 * A month picker of three rows of four months. [selectedMonth] (1-12) is drawn filled; tapping a
 * month hands its number to [onSelect], tapping the selected one again clears the choice (null).
 * Nothing can be tapped unless [enabled].
 */
@Composable
fun MonthKeyboard(
    modifier: Modifier = Modifier,
    selectedMonth: Int?,
    enabled: Boolean = true,
    onSelect: (Int?) -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (row in 0 until 3) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (column in 0 until 4) {
                    // The +1 makes months start at 1: row 0, column 0 is 1 (Jan) and row 2, column
                    // 3 is 12 (Dez), so MONTHS[month - 1] stays within 0 to 11.
                    val month = row * 4 + column + 1
                    // With 3 selected, tapping 3 sends null and tapping 4 sends 4.
                    val onClick = { onSelect(if (month == selectedMonth) null else month) }
                    val cell = Modifier.weight(1f)
                    // A selectedMonth outside 1 to 12, or null, matches no cell, so all twelve are
                    // drawn outlined.
                    if (month == selectedMonth) {
                        // Both button kinds get enabled, so a disabled picker still shows the
                        // selection but ignores taps.
                        Button(onClick = onClick, enabled = enabled, modifier = cell,
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary)) { Text(MONTHS[month - 1]) }
                    } else {
                        OutlinedButton(onClick = onClick, enabled = enabled, modifier = cell) { Text(MONTHS[month - 1]) }
                    }
                }
            }
        }
    }
}
