package br.com.dormerix.zonaazul.model

/**
 * What a toll-tag credit costs is asked with (Gson body): the value to load, the
 * automatic-recharge configuration, the chosen payment method, the wallet type when Google Pay is
 * ready, and the origin.
 */
data class TollTagPreCheckoutBody(
    val chargeValue: Float? = null,
    val billingConfigurationId: Long? = null,
    val paymentMethodId: Long? = null,
    val walletType: String? = null,
    val origin: String? = null,
)
