package br.com.dormerix.zonaazul.model

/**
 * How a toll-tag order is paid (Gson body part): an id, the payment type (e.g. "GOOGLEPAY") and
 * the saved payment method's id, none when no method was chosen.
 */
data class TagPayment(
    val id: Long? = null,
    val type: String? = null,
    val paymentMethodId: Long? = null,
)
