package app.sheet

/**
 * What the payment-information sheet of a checkout tells its screen: the information is asked
 * for, and the chosen payment is cleared.
 */
interface PaymentInfoListener {
    fun onPaymentSheetRequested()

    fun resetPaymentState()
}
