package br.com.dormerix.zonaazul.model

/**
 * One way to pay a checkout (fines, taxes, fine appeals): its payment type ("BANKSLIP", "PIX" or
 * a card type), the amounts (subtotal, total, the total shown, service fee, transaction cost,
 * discount), the payment method it prefers and the redeem code it applies.
 */
data class PaymentOption(
    val paymentType: String? = null,
    val subtotal: Float? = null,
    val total: Float? = null,
    val totalDisplay: Float? = null,
    val serviceFee: Float? = null,
    val transactionCost: Float? = null,
    val discount: Float? = null,
    val preferredPaymentMethod: PaymentMethod? = null,
    val redeem: Redeem? = null,
)
