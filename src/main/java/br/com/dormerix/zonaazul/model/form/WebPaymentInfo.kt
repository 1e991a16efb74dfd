package br.com.dormerix.zonaazul.model.form

import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * How an insurance quote is paid on the insurer's web page (the pre-checkout's or a payment
 * option's webPaymentInfo): the payment link, the callback URL that page returns to, the payment
 * type (e.g. "ZURICH_CREDIT_CARD", "TOKIO_CREDIT_CARD") and the monthly installments it offers.
 * Handed to WebViewActivity as the "webPaymentInfo" extra, parceled as its JSON.
 */
class WebPaymentInfo(
    var paymentLink: String? = null,
    var callbackUrl: String? = null,
    var paymentType: String? = null,
    var monthlyInstallments: Int? = null,
    var monthlyInstallmentValue: Float? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<WebPaymentInfo>()
    }
}
