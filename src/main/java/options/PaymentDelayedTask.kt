package options

import app.payment.PaymentPresenter

/**
 * Runs after the payment sheet closed on a chosen option (kind 0): the option is confirmed to the
 * sheet's listener, the screen, which starts its payment.
 */
class PaymentDelayedTask(val sheet: PaymentPresenter, val kind: Int) : Runnable {
    override fun run() {
        sheet.listener?.onPaymentOptionSelected(sheet.selectedOption)
    }
}
