package app.model.fields

import androidx.compose.runtime.Composable
import br.com.dormerix.zonaazul.model.form.FormDateRangeBody
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A DATE or DAY_OF_MONTH field of the form: a row that opens the screen's picker through
 * [onNumberCLick]; the picked date (or day) comes back as the field's value.
 */
class ImageContent(
    id: String?,
    title: String = "",
    value: String? = null,
    @JvmField val onNumberCLick: ((String) -> Any?)? = null,
    key: String? = null,
    validators: List<FieldValidator> = listOf(),
) : FormFieldState(id, title, key, null, validators, value) {

    @Composable
    override fun Content(form: FormState) {
        FormFieldViews.PickerRow(this, shownValue(complexValue()) ?: textValue()) {
            onNumberCLick?.invoke(textValue())
        }
    }

    companion object {
        /** A picked date as the screens show it (dd/MM/yyyy; the picker's dates are UTC), a range as "start - end". */
        @JvmStatic
        fun shownValue(value: Any?): String? {
            val format = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
            format.timeZone = TimeZone.getTimeZone("UTC")
            return when (value) {
                is Date -> format.format(value)
                is FormDateRangeBody -> listOfNotNull(value.startDate, value.endDate).joinToString(" - ") { format.format(it) }
                null -> null
                else -> value.toString()
            }
        }
    }
}
