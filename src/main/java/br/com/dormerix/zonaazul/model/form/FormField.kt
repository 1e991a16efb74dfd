package br.com.dormerix.zonaazul.model.form

/**
 * One field of an insurance form as the server sends it (quote forms, direct debit, Porto card):
 * its id and type (SUBTEXT, LABEL, FIELDSET, DATE_RANGE, CHECKBOX, RADIO, ZIPCODE, ...), title,
 * text and the subtext drawn under it, its value and checked state, the options to pick from, the
 * groups of a fieldset, its properties, the metrics name it is tracked under and the visibility
 * rule (shown while the referenced checkbox has the given checked state); a date range's start and
 * end picker titles and the title of the sheet its options open in.
 */
data class FormField(
    val id: String? = null,
    val type: String? = null,
    val title: String? = null,
    val text: String? = null,
    val subtext: String? = null,
    val value: Any? = null,
    val checked: Boolean? = null,
    val options: List<FormOption>? = null,
    val groups: List<FormField>? = null,
    val properties: FormFieldProperties? = null,
    val metrics: Metrics? = null,
    val visibility: Visibility? = null,
    val startTitle: String? = null,
    val endTitle: String? = null,
    val sheetTitle: String? = null,
) {
    data class Metrics(val fieldName: String? = null)

    data class Visibility(val ref: String? = null, val condition: Condition? = null)

    data class Condition(val checked: Boolean? = null)
}
