/*
 * A saved-card choice whose only state is selected. A tap sets or flips it, and value() turns it
 * into the field's id or null.
 */
package app.model.fields

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

/**
 * The PORTO_BANK_CARD field of the form: the user's saved card, which the user picks instead of
 * giving a new card (picked again to drop it when [removable]); [properties] are the server field's.
 */
class BankCardField : FormFieldState(null, "", null, "PORTO_BANK_CARD") {
    /**
     * False by default: a tap only selects, so a picked card cannot be unpicked by tapping.
     */
    @JvmField var removable: Boolean = false
    @JvmField var properties: Any? = null
    @JvmField val selected = mutableStateOf(false)

    override fun isSelected(): Boolean = selected.value

    /**
     * Picked gives fieldId(); not picked gives null.
     */
    override fun value(): Any? = if (selected.value) fieldId() else null

    @Composable
    override fun Content(form: FormState) {
        // The border comes before clickable and the inner padding after it, so the whole bordered
        // box takes taps and the 12 dp sits inside the border.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp)
                .border(1.dp, AppTheme.colors.borderColor(), RoundedCornerShape(8.dp))
                .clickable {
                    onInteraction()
                    // Removable flips on each tap (false, true, false); otherwise every tap leaves
                    // it true.
                    selected.value = if (removable) !selected.value else true
                }
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onClick is null so the row's clickable handles taps; the radio only shows the state.
            RadioButton(selected = selected.value, onClick = null)
            Text(text = title, color = AppTheme.colors.primaryText(), fontSize = 14.sp)
        }
    }
}
