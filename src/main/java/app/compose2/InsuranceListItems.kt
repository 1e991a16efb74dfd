@file:JvmName("InsuranceListItems")

package app.compose2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

/**
 * What the merged lazy-list item lambdas InsuranceTextItems / InsuranceBulletPointItems draw for one
 * string (their Dp/Color arguments can't be written in Java): a footer note (14 sp normal-weight
 * text in the theme's text colour) or a bullet point, each followed by a 15 dp gap.
 */
@Composable
fun footerNoteItem(text: String) {
    Text(text, color = AppTheme.colors.textColor, fontSize = 14.sp, fontWeight = FontWeight.Normal)
    Spacer(Modifier.height(15.dp))
}

@Composable
fun bulletPointItem(text: String) {
    InsuranceBulletPoint(text = text, textColor = AppTheme.colors.textColor, bulletPointColor = AppTheme.colors.textColor)
    Spacer(Modifier.height(15.dp))
}
