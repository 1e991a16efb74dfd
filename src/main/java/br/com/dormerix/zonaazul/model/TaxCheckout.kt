package br.com.dormerix.zonaazul.model

/**
 * The checkout of a toll-tag credit or tag order: its message (title shown over the list), the
 * taxes it charges, the amounts (subtotal, service fee, discount, total, the minimum amount), the
 * payment method it prefers and the footer text of the payment sheet.
 */
data class TaxCheckout(
    val message: Message? = null,
    val items: List<VehicleTaxes>? = null,
    val subtotal: Float? = null,
    val serviceFee: Float? = null,
    val discount: Float? = null,
    val total: Float? = null,
    val minimumAmount: Float? = null,
    val preferredPaymentMethod: PaymentMethod? = null,
    val footerPaymentText: String? = null,
)
