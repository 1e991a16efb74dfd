package br.com.dormerix.zonaazul.model.form

/** The properties of a form field: the image (or link) it shows and the sub-fields of a group. */
data class FormFieldProperties(
    val imageUrl: String? = null,
    val fields: List<FormField>? = null,
)
