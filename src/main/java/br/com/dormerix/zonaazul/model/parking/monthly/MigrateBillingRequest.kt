package br.com.dormerix.zonaazul.model.parking.monthly

/** The body of POST migrate/billing: the migrated contract's garage, plan and billing day. */
data class MigrateBillingRequest(
    val garageId: Long? = null,
    val planId: Int? = null,
    val billingDay: Int? = null,
)
