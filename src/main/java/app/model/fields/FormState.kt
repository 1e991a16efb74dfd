package app.model.fields

import android.os.Bundle

/**
 * The insurer form's state: the fields drawn so far (each registered once, by id, when it is first
 * drawn, so the values the user gives survive recompositions), their answers by field id, and the
 * analytics parameters by the fields' metrics names.
 */
class FormState {
    @JvmField val fields: MutableList<FormFieldState> = ArrayList()

    /** The field already kept under [field]'s id, else [field], now kept. */
    fun register(field: FormFieldState): FormFieldState {
        val kept = fields.firstOrNull { it === field || (field.fieldId() != null && it.fieldId() == field.fieldId()) }
        if (kept != null) return kept
        fields.add(field)
        return field
    }

    /** The answers of the visible fields that have one, by field id. */
    fun toData(): MutableMap<String, Any?> {
        val data = LinkedHashMap<String, Any?>()
        for (field in fields) {
            val id = field.fieldId() ?: continue
            val value = field.value() ?: continue
            if (!field.isHidden()) data[id] = value
        }
        return data
    }

    /** The answers of the visible fields that have a metrics name, as event parameters. */
    fun writeTo(bundle: Bundle) {
        for (field in fields) {
            val key = field.key ?: continue
            val value = field.value() ?: continue
            if (!field.isHidden()) bundle.putString(key, value.toString())
        }
    }
}
