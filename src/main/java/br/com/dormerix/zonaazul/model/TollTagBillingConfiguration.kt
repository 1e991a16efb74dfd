package br.com.dormerix.zonaazul.model

/**
 * A toll tag's automatic-recharge configuration (GET/PUT account/billing-configuration): its id,
 * the payment method charged and the recharge options offered. Passed to the options screen as
 * "tollTagBillingConfiguration", parceled as its JSON.
 */
data class TollTagBillingConfiguration(
    val id: Long? = null,
    val billingConfigurationId: Long? = null,
    val paymentMethod: PaymentMethod? = null,
    val billingConfigurationOptions: List<TollTagBillingOptions> = emptyList(),
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<TollTagBillingConfiguration>()
    }
}
