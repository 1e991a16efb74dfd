package br.com.dormerix.zonaazul.model.insurance.assistance

import br.com.dormerix.zonaazul.model.PaymentMethod

/**
 * An assistance package offered at checkout (GET assistance pre-checkout): its product, title and
 * total, the payment method the user prefers, the services it covers, the footer text and the
 * terms (url and text) the user accepts.
 */
data class Assistance(
    val productId: Long? = null,
    val title: String? = null,
    val total: Float? = null,
    val preferredPaymentMethod: PaymentMethod? = null,
    val services: HiredAssistanceServices? = null,
    val footer: Footer? = null,
    val terms: Terms? = null,
) {
    data class Footer(val text: String? = null)

    data class Terms(val url: String? = null, val text: String? = null)
}
