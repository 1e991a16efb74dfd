package br.com.dormerix.zonaazul.model

/** A document check done on a web page (RequiredDocuments.webValidation): the page and the url it returns to. */
data class WebValidation(
    val url: String? = null,
    val callbackUrl: String? = null,
)
