package br.com.dormerix.zonaazul.model.form

/**
 * Where the vehicle's insurance quote stands (GET insurance/quote/status): QUOTATION_START,
 * QUOTATION_LOADING, CHECKOUT... The quote screen goes on from it.
 */
data class InsurerQuoteStatus(
    val status: String? = null,
)
