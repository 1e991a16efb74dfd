package br.com.dormerix.zonaazul.model

/**
 * Request body of a fueling order: the fuel session, its total and how it is paid. The first
 * eight slots are in the order PixPaymentActivity passes them (payment type "PIX", redeem code).
 */
data class FuelOrderRequest(
    val sessionId: Long? = null,
    val total: Float? = null,
    val paymentType: String? = null,
    val paymentMethodId: Long? = null,
    val token: String? = null,
    val tokenType: String? = null,
    val tfa: String? = null,
    val redeemCode: String? = null,
    val cardProcessor: String? = null,
    val cardType: String? = null,
    val authorizationAmount: Double? = null,
    val fingerprint: PaymentFingerprintBody? = null
)
