/*
 * A TOGGLE field whose whole state is one Compose boolean, seeded from the constructor. The form
 * reads it through value(), and the Switch writes it.
 */
package app.model.fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

/** A TOGGLE of the form: the answer is whether it is on. */
class AvatarContent(
    id: String?,
    title: String = "",
    validators: List<FieldValidator> = listOf(),
    key: String? = null,
    value: Boolean = false,
) : FormFieldState(id, title, key, "TOGGLE", validators) {
    /**
     * Compose state, so a change redraws the Switch.
     */
    @JvmField val checked = mutableStateOf(value)

    override fun value(): Any? = checked.value

    @Composable
    override fun Content(form: FormState) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the title take the free width and pushes the Switch to the row's
            // end.
            Text(text = title, color = AppTheme.colors.primaryText(), fontSize = 14.sp, modifier = Modifier.weight(1f))
            // onInteraction runs before the new value is stored.
            Switch(checked = checked.value, onCheckedChange = {
                onInteraction()
                checked.value = it
            })
        }
    }
}
