package br.com.dormerix.zonaazul.model

/**
 * Request body of a regularization order (paying a parking notice): the notice's act code, the
 * plate, the amount and the payment, in RegularizeActivity's order. A pending bank slip is paid
 * again by its reference alone.
 */
data class RegularizationOrderRequest @JvmOverloads constructor(
    val actCode: String? = null,
    val registrationPlate: String? = null,
    val amount: Float? = null,
    val paymentMethodId: Long? = null,
    val paymentMethodType: String? = null,
    val redeemCode: String? = null,
    val tfa: String? = null,
    val token: String? = null,
    val tokenType: String? = null,
    val walletCardProcessor: String? = null,
    val walletCardType: String? = null,
    val walletAuthorizationAmount: Double? = null,
    val fingerprint: PaymentFingerprintBody? = null
) {
    /** A pending bank slip paid again by its order's external reference (or id) alone. */
    constructor(externalReference: Long?) : this(externalReference?.toString())
}
