package br.com.dormerix.zonaazul.model.form

/** How a form screen or button is tracked (FormQuote.metrics, FormCallToAction.metrics): its screen name and event name. */
data class FormMetrics(val screenId: String? = null, val eventName: String? = null)
