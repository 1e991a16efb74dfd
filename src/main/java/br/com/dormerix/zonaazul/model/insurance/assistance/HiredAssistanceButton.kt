package br.com.dormerix.zonaazul.model.insurance.assistance

/** The action button of a hired assistance: its label and the url it opens. */
data class HiredAssistanceButton(
    val title: String? = null,
    val url: String? = null,
)
