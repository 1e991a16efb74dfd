/*
 * Draws three rows of four equal-width cells and numbers each cell row*4+column, so classes 0 to
 * 10 fill the first eleven cells and the twelfth is an empty Spacer. The selected class is a
 * filled Button in AppColors.Primary and every other class is an OutlinedButton; both kinds run
 * the same click rule.
 */
package insurerui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
 * The insurance bonus class picker (classes 0 to 10), in rows of four like [MonthKeyboard]:
 * [selectedBonus] is drawn filled; tapping a class hands it to [onSelect], tapping the selected
 * one again clears the choice (null).
 */
@Composable
fun BonusKeyboard(modifier: Modifier = Modifier, selectedBonus: Int?, onSelect: (Int?) -> Unit) {
    Column(modifier = modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (row in 0 until 3) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (column in 0 until 4) {
                    // For example, row 2, column 2 gives 10, the last class; row 2, column 3 gives
                    // 11, which is past the range.
                    val bonus = row * 4 + column
                    val cell = Modifier.weight(1f)
                    // The empty cell gets a Spacer with the same weight, so the last row keeps
                    // four columns lined up with the rows above; continue skips the button code.
                    if (bonus > 10) {
                        Spacer(cell)
                        continue
                    }
                    // The result is fixed from this composition's selectedBonus: with 5 selected,
                    // tapping 5 sends null, while tapping 7 sends 7.
                    val onClick = { onSelect(if (bonus == selectedBonus) null else bonus) }
                    if (bonus == selectedBonus) {
                        Button(onClick = onClick, modifier = cell,
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary)) { Text(bonus.toString()) }
                    } else {
                        OutlinedButton(onClick = onClick, modifier = cell) { Text(bonus.toString()) }
                    }
                }
            }
        }
    }
}
