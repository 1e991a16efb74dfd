package br.com.dormerix.zonaazul.model.parking.monthly

/** A contract's payments in a year (GET contract/{id}/payment-history), one invoice each. */
data class PaymentHistory(
    val payments: List<PaymentInvoice>? = null,
)
