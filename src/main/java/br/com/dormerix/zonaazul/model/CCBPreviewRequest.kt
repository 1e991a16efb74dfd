package br.com.dormerix.zonaazul.model

/**
 * Asks for the PDF preview of the bank credit note (CCB) of a purchase paid in installments: the
 * purchase's category, its order and the installment option chosen.
 */
data class CCBPreviewRequest(
    val category: String? = null,
    val productOrder: ProductOrder? = null,
    val monthlyPayment: MonthlyPayment? = null,
)
