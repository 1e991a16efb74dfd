package br.com.dormerix.zonaazul.model.form

/**
 * Request body of the insurance checkout: the pre-checkout it completes, the card (payment
 * method) or the bank account for direct debit (bank, agency, account and digit), and the
 * instalments chosen.
 */
data class InsurerCheckoutOrderBody(
    val preCheckoutId: Int? = null,
    val paymentMethodId: Long? = null,
    val bankCode: Int? = null,
    val agency: Int? = null,
    val accountNumber: Int? = null,
    val accountDigit: String? = null,
    val installments: Int? = null,
    val installmentValue: Float? = null,
)
