package br.com.dormerix.zonaazul.model

/** The amounts block of a receipt: detail, discount, service fee and monthly installments. */
class HistorySummary(
    val detail: String? = null,
    val undiscountedValue: String? = null,
    val discount: String? = null,
    val discountLegalText: String? = null,
    val serviceFee: String? = null,
    val monthlyInstallments: Int? = null,
    val monthlyInstallmentValue: String? = null,
    val image: Map<String, String>? = null
)
