package br.com.dormerix.zonaazul.model.booking

import br.com.dormerix.zonaazul.model.PaymentFingerprintBody

/**
 * Request body of a pre-booking order: the booking checkout it pays and the payment, as
 * BookingCheckoutActivity fills it.
 */
data class BookingOrderBody(
    val checkoutId: Long? = null,
    val methodId: Long? = null,
    val amount: Float? = null,
    val coupon: String? = null,
    val fingerPrint: String? = null,
    val type: String? = null,
    val intermediator: String? = null,
    val walletCardType: String? = null,
    val authorizationAmount: Double? = null,
    val bodyFingerPrint: PaymentFingerprintBody? = null
)
