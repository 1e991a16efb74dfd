package br.com.dormerix.zonaazul.model.form

import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * The insurance quote's pre-checkout (GET insurance/checkout/pre-checkout): its id (the payment
 * steps send it), the quote it checks out (the checkout screen shows it), the checkout's progress and the payment's timeline, the ways it can be paid and
 * the insurer's web payment. Passed on as "checkout", parceled as its JSON.
 */
data class InsurerPreCheckout(
    val id: Int? = null,
    val quote: InsuranceQuote? = null,
    val progress: FormProgress? = null,
    val paymentTimeline: FormProgress? = null,
    val paymentOptions: List<InsurerPaymentOption>? = null,
    val webPaymentInfo: WebPaymentInfo? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<InsurerPreCheckout>()
    }
}
