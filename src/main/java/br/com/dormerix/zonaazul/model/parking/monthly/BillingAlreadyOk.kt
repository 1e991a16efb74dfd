package br.com.dormerix.zonaazul.model.parking.monthly

import br.com.dormerix.zonaazul.model.Discount
import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * The first billing's answer when the billing is already settled (POST billing/first): the days
 * left in the month and the next month's billing, the discounts and total, the protocol that the
 * pre-checkout sends back, the best billing days to offer and the billing address the address form
 * starts from. Handed along the hiring screens as "BILLING_OK", parceled as its JSON.
 */
data class BillingAlreadyOk(
    val remainingDays: Int? = null,
    val nextMonth: BillingDay? = null,
    val discounts: List<Discount>? = null,
    val total: Float? = null,
    val protocol: String? = null,
    val bestBillingDays: List<BillingDay>? = null,
    val address: Address? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<BillingAlreadyOk>()
    }
}
