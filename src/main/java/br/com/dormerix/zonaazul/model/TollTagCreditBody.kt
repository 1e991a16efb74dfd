package br.com.dormerix.zonaazul.model

/**
 * The payment part of a toll-tag credit or checkout (Gson body): where it started (origin), the
 * automatic-recharge configuration, the amounts, how it is paid (method id, type, wallet card and
 * token data, bank debit data, the anti-fraud fingerprint) and a promotional code.
 */
data class TollTagCreditBody(
    var origin: String? = null,
    var billingConfigurationId: Long? = null,
    var subtotal: Float? = null,
    var serviceFee: Float? = null,
    var paymentMethodId: Long? = null,
    var paymentType: String? = null,
    var redeemCode: String? = null,
    var tfa: String? = null,
    var token: String? = null,
    var tokenType: String? = null,
    var walletCardProcessor: String? = null,
    var walletCardType: String? = null,
    var walletAuthorizationAmount: Double? = null,
    var document: String? = null,
    var agency: String? = null,
    var account: String? = null,
    var issuer: String? = null,
    var fingerprint: PaymentFingerprintBody? = null,
)
