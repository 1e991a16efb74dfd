package br.com.dormerix.zonaazul.model

/**
 * Request body of a micro-insurance order: the product and its total, the activation it covers, the
 * insured address and the payment (MicroInsuranceActivity fills every field).
 */
class MicroInsuranceBody {
    var productId: Long? = null
    var total: Float? = null
    var issuer: String? = null
    var account: String? = null
    var agency: String? = null
    var document: String? = null
    var paymentMethodId: Long? = null
    var paymentType: String? = null
    var redeemCode: String? = null
    var tfa: String? = null
    var token: String? = null
    var tokenType: String? = null
    var walletCardProcessor: String? = null
    var walletCardType: String? = null
    var walletAuthorizationAmount: Double? = null
    var activationId: Long? = null
    var userAddress: UserAddress? = null
    var fingerprint: PaymentFingerprintBody? = null
}
