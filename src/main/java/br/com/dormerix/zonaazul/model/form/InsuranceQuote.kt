package br.com.dormerix.zonaazul.model.form

import br.com.dormerix.zonaazul.model.Insurer
import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * An insurance quote of the quote screens: its id (the select body sends it), the insurance company,
 * the title with the price (HTML), the type and segment shown, the transmission type that picks the
 * next step, and the ways it can be paid. Passed to the detail as "quote", parceled as its JSON.
 */
data class InsuranceQuote(
    val id: Long? = null,
    val insuranceCompany: Insurer? = null,
    val title: String? = null,
    val type: String? = null,
    val segment: String? = null,
    val transmissionType: String? = null,
    val paymentOptions: List<InsurerPaymentOption>? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<InsuranceQuote>()
    }
}
