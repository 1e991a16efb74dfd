package app.ui

import app.model.fields.FieldValidator
import app.model.fields.RequiredFieldError

/** Helpers of the insurer form's fields. */
object StringUtils {
    /** The validators of a plain form field: a new list holding the required check. */
    @JvmStatic
    fun newValidatorList(): List<FieldValidator> = mutableListOf(RequiredFieldError())
}
