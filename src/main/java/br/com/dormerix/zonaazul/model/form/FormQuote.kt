package br.com.dormerix.zonaazul.model.form

/**
 * A step of the insurance forms (transmission, payment ways, Porto card): its title, its fields
 * and where it stands in the form's progress.
 */
data class FormQuote(
    val title: String? = null,
    val fields: List<FormField>? = null,
    val progress: FormProgress? = null,
)
