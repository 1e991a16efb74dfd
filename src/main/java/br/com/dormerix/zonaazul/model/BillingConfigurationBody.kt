package br.com.dormerix.zonaazul.model

/**
 * The body of PUT account/billing-configuration: the vehicle's plate, the chosen automatic-recharge
 * option and the payment method charged.
 */
data class BillingConfigurationBody(
    val registrationPlate: String? = null,
    val billingConfigurationOptionId: Long? = null,
    val paymentMethodId: Long? = null,
)
