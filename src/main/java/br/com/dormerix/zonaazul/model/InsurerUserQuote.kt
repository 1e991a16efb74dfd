package br.com.dormerix.zonaazul.model

/** The quote the user asked for a vehicle (insurer/userQuote/{plate}), as InsurerQuoteBody sends it. */
data class InsurerUserQuote(
    val registrationPlate: String? = null,
    val status: String? = null,
)
