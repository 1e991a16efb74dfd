/*
 * A text line in the form that gives no answer: value() is null, so the form's data and analytics
 * skip it, and with no validators it never shows an error. When it has a link it takes the link
 * color and opens the link on tap.
 */
package app.model.fields

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

/** A LABEL of the form: its text, which opens [linkUrl] when it has one; no answer. */
class LabelField(id: String?, key: String? = null, @JvmField val text: String = "", @JvmField val linkUrl: String? = null) :
    FormFieldState(id, text, key, "LABEL") {

    /**
     * Null whatever text or complex value gets set, so toData and writeTo always skip this field.
     */
    override fun value(): Any? = null

    @Composable
    override fun Content(form: FormState) {
        // Read during composition because the click lambda cannot read a composition local.
        val uriHandler = LocalUriHandler.current
        val modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp)
        Text(
            text = text,
            color = if (linkUrl != null) AppTheme.colors.link else AppTheme.colors.primaryText(),
            fontSize = 14.sp,
            modifier = if (linkUrl != null) modifier.clickable { uriHandler.openUri(linkUrl) } else modifier,
        )
    }
}
