package br.com.dormerix.zonaazul.model.parking.monthly

/**
 * One invoice of a monthly-parking credential (CredentialDetails.currentInvoice): the month and due
 * date it bills, its value formatted by the server (the original value as HTML, e.g. struck
 * through), its status and status tag, the PDF, the Pix code to copy and the order it pays.
 */
data class PaymentInvoice(
    val month: String? = null,
    val dueDate: String? = null,
    val formattedValue: String? = null,
    val originalFormattedValue: String? = null,
    val status: String? = null,
    val tag: Tag? = null,
    val pdfUrl: String? = null,
    val paymentCode: String? = null,
    val order: MonthlyParkingOrder? = null,
)
