package br.com.dormerix.zonaazul.model.form

/**
 * The direct debit created for an insurance quote
 * (POST insurance/checkout/pre-checkout/direct-debit): the bank, agency and account the payment
 * screen shows.
 */
data class DirectDebitCheckout(
    val bankCode: String? = null,
    val agency: String? = null,
    val accountNumber: String? = null,
    val accountDigit: String? = null,
)
