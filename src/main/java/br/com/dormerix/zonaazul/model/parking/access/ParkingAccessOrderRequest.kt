package br.com.dormerix.zonaazul.model.parking.access

import br.com.dormerix.zonaazul.model.PaymentFingerprintBody

/**
 * Request body of a parking-access (credits) order: quantity and vehicle type, then the payment,
 * in the order ParkingAccessCheckoutActivity passes them; the last four are the bank-debit data
 * the other order bodies carry (document, agency, account, issuer).
 */
data class ParkingAccessOrderRequest(
    val quantity: Int? = null,
    val marketplaceType: String? = null,
    val paymentMethodId: Long? = null,
    val paymentType: String? = null,
    val redeemCode: String? = null,
    val tfa: String? = null,
    val token: String? = null,
    val tokenType: String? = null,
    val walletCardProcessor: String? = null,
    val walletCardType: String? = null,
    val walletAuthorizationAmount: Double? = null,
    val fingerprint: PaymentFingerprintBody? = null,
    val document: String? = null,
    val agency: String? = null,
    val account: String? = null,
    val issuer: String? = null
)
