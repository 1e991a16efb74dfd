package br.com.dormerix.zonaazul.model

/**
 * The body of POST insurer/userQuote: the vehicle's plate and where it stays overnight (zip code
 * and number), which the quote request screen asks for.
 */
data class InsurerQuoteBody(
    val registrationPlate: String?,
    val zipCode: String?,
    val number: String?,
)
