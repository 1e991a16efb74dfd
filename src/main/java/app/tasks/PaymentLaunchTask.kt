package app.tasks

import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteActivity
import br.com.dormerix.zonaazul.model.PaymentMethod

/**
 * Posted by the insurer quote's result handler after a card was picked (kind 3): opens the card
 * payment with that card and the follow-up request code, whose result returns to the same handler.
 */
class PaymentLaunchTask(
    @JvmField val activity: InsurerQuoteActivity,
    @JvmField val paymentMethod: PaymentMethod?,
    @JvmField val requestCode: Int,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        activity.openProductBuy(paymentMethod, "INSURANCE_CREDIT_CARD", null, requestCode)
    }
}
