package br.com.dormerix.zonaazul.model.parking.monthly

import br.com.dormerix.zonaazul.model.PaymentFingerprintBody

/**
 * Request body of a monthly parking order: the pre-checkout it confirms and how it is paid, as
 * ParkingMonthlyCheckoutActivity fills it (PixPaymentActivity adds a redeem code).
 */
data class MonthlyParkingOrderRequest(
    val preCheckoutId: Long? = null,
    val paymentType: String? = null,
    val paymentMethodId: Long? = null,
    val paymentMethodType: String? = null,
    val token: String? = null,
    val tokenType: String? = null,
    val walletCardProcessor: String? = null,
    val walletCardType: String? = null,
    val walletAuthorizationAmount: Float? = null,
    val paymentFingerprint: PaymentFingerprintBody? = null,
    val redeemCode: String? = null
)
