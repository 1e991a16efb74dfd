/*
 * A checkbox field whose row tap and box tap both go through setChecked. That single path hides
 * the error, stores the value and reports it to the screen.
 */
package app.model.fields

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

/**
 * A CHECKBOX of the form: the answer is whether it is checked; each change goes to [onNumberCLick]
 * (the screen's checkbox values, which other fields' visibility rules read).
 */
class CheckboxField(
    id: String?,
    title: String = "",
    key: String? = null,
    value: Boolean = false,
    validators: List<FieldValidator> = listOf(),
    @JvmField val onNumberCLick: ((Boolean) -> Any?)? = null,
) : FormFieldState(id, title, key, "CHECKBOX", validators) {
    /**
     * Seeded from the constructor's value; Compose state so the box redraws.
     */
    @JvmField val checked = mutableStateOf(value)

    override fun value(): Any? = checked.value

    /**
     * Every change, from either tap, passes through here.
     */
    fun setChecked(value: Boolean) {
        onInteraction()
        // Any user change hides a shown error.
        setShowError(false)
        checked.value = value
        // The callback runs after the state is stored, so anything it reads already sees the new
        // value.
        onNumberCLick?.invoke(value)
    }

    @Composable
    override fun Content(form: FormState) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp)) {
            // A tap anywhere on the row flips the current value.
            Row(modifier = Modifier.fillMaxWidth().clickable { setChecked(!checked.value) }, verticalAlignment = Alignment.CenterVertically) {
                // The box hands its requested value straight to setChecked.
                Checkbox(checked = checked.value, onCheckedChange = { setChecked(it) })
                Text(text = title, color = AppTheme.colors.primaryText(), fontSize = 14.sp)
            }
            // The error line sits below the row, inside the same padded column.
            FormFieldViews.ErrorLine(this@CheckboxField)
        }
    }
}
