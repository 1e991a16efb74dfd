package br.com.dormerix.zonaazul.model.parking.monthly

/** The body of POST billing/first: the garage, plan and billing day whose first billing is asked. */
data class BillingFirstRequest(
    val garageId: Long? = null,
    val planId: Int? = null,
    val billingDay: Int? = null,
)
