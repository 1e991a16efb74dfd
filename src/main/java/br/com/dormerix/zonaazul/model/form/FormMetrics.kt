package br.com.dormerix.zonaazul.model.form

/** How a form screen is tracked (FormQuote.metrics): its screen name. */
data class FormMetrics(val screenId: String? = null)
