/*
 * A text-only line: its title is the text, or empty when there is none, and it gives the form no
 * answer.
 */
package app.model.fields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

/** A SUBTEXT line of the form: text only, no answer. */
class BadgeContent(id: String?, key: String? = null, @JvmField val text: String? = null) :
    FormFieldState(id, text ?: "", key, "SUBTEXT") {

    /**
     * Null, so this line adds no value to the form's answers.
     */
    override fun value(): Any? = null

    @Composable
    override fun Content(form: FormState) {
        // A null text is drawn as an empty line.
        Text(text = text ?: "", color = AppTheme.colors.secondaryText(), fontSize = 14.sp,
            modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp))
    }
}
