package tasks

import br.com.dormerix.zonaazul.activity.PixPaymentActivity

/** The Pix screen's deferred status poll (kind 3): asks for the order status again, with the loading shown or not as first asked. */
class RetryTask(private val activity: PixPaymentActivity, private val showProgress: Boolean, val kind: Int) : Runnable {

    override fun run() {
        activity.fetchOrderStatus(showProgress)
    }
}
