/*
 * Draws a text-only information sheet with no buttons. It overloads the BottomSheetInformation
 * that takes a BookingConfirmationInfo, so a call with plain strings resolves to this one.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

/** An information sheet's body: [title] in bold over [message]; an empty message shows the title only. */
@Composable
fun BottomSheetInformation(title: String, message: String = "") {
    // spacedBy puts the 12 dp gap only between children, so a title shown alone has no trailing
    // space under it.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(text = title, color = AppColors.titleText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        if (message.isNotEmpty()) Text(text = message, color = AppColors.titleText, fontSize = 14.sp)
    }
}
