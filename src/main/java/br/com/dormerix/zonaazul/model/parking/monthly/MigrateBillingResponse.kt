package br.com.dormerix.zonaazul.model.parking.monthly

import br.com.dormerix.zonaazul.model.Discount
import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * The billing of an old contract being migrated (POST migrate/billing): the plan, its discounts
 * and total, the protocol the summary request sends back, and the best billing days to offer.
 * Handed on as "MIGRATE_BILLING_RESPONSE", parceled as its JSON.
 */
data class MigrateBillingResponse(
    val plan: ParkingGaragePlans? = null,
    val discounts: List<Discount>? = null,
    val total: Float? = null,
    val protocol: String? = null,
    val bestBillingDays: List<BillingDay>? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<MigrateBillingResponse>()
    }
}
