package br.com.dormerix.zonaazul.model.form

/**
 * A step of the insurance forms (transmission, payment ways, Porto card): its title, its fields
 * where it stands in the form's progress, the screen's tracking name and its continue button.
 */
data class FormQuote(
    val title: String? = null,
    val fields: List<FormField>? = null,
    val progress: FormProgress? = null,
    val metrics: FormMetrics? = null,
    val callToAction: FormCallToAction? = null,
)
