package br.com.dormerix.zonaazul.model

/**
 * Request body of a wallet (balance) order: the total to add, how it is paid and the 3DS / bank
 * data of the payment, in the order ProductListActivity passes them.
 */
data class WalletOrderRequest(
    val total: Float? = null,
    val paymentMethodId: Long? = null,
    val paymentType: String? = null,
    val redeemCode: String? = null,
    val tfa: String? = null,
    val token: String? = null,
    val tokenType: String? = null,
    val cardProcessor: String? = null,
    val cardType: String? = null,
    val authorizationAmount: Double? = null,
    val cpf: String? = null,
    val agency: String? = null,
    val account: String? = null,
    val issuer: String? = null
)
