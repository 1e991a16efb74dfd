package br.com.dormerix.zonaazul.model

/**
 * The validation state of a card: its status ("REQUESTED", "VERIFIED", "AUTHENTICATED", ...),
 * whether the security code is asked for, when the validation was requested, and the order of
 * the validation charge (whose status asks for a 3DS fingerprint or challenge).
 */
data class PaymentMethodStatus(
    val status: String? = null,
    val securityCodeRequired: Boolean = false,
    val requestedAt: String? = null,
    val order: Order? = null,
    // The card must be replaced before paying (ValidatePaymentActivity), with the message to show.
    val cardReplaceNeeded: Boolean = false,
    val cardReplaceMessage: Message? = null,
)
