package br.com.dormerix.zonaazul.model

/**
 * Request body of a garage ticket order: the checked-out ticket (pre-checkout id) and how it is
 * paid, as EstaparPayTicketActivity fills it.
 */
data class ParkingOrderRequest(
    val orderId: Long? = null,
    val paymentMethodId: Long? = null,
    val token: String? = null,
    val paymentType: String? = null,
    val tfa: String? = null,
    val couponCode: String? = null,
    val processor: String? = null,
    val cardType: String? = null,
    val walletPayload: String? = null,
    val paymentAuthentication: PaymentFingerprintBody? = null
)
