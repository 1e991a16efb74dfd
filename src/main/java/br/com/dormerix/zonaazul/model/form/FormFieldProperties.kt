package br.com.dormerix.zonaazul.model.form

/**
 * The properties of a form field: the image (or link) it shows, the sub-fields of a group, the
 * options of an address field (addressType) and the titles of its combos (state).
 */
data class FormFieldProperties(
    val imageUrl: String? = null,
    val fields: List<FormField>? = null,
    val options: Options? = null,
    val titles: Titles? = null,
) {
    data class Options(val addressType: List<FormOption>? = null)

    data class Titles(val state: String? = null)
}
