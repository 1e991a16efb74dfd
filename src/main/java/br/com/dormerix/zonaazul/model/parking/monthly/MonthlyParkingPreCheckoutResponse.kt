package br.com.dormerix.zonaazul.model.parking.monthly

import br.com.dormerix.zonaazul.model.Link
import br.com.dormerix.zonaazul.model.PaymentMethod

/**
 * The pre-checkout (POST order/pre-checkout): its id (the order and the purchase send it), the
 * total, the payment method to offer first, the terms' link and the company's invoice data.
 */
data class MonthlyParkingPreCheckoutResponse(
    val id: Long? = null,
    val total: Float? = null,
    val preferredPaymentMethod: PaymentMethod? = null,
    val terms: Link? = null,
    val legalPerson: LegalPerson? = null,
)
