package app.base

import br.com.dormerix.zonaazul.activity.MicroInsuranceActivity
import br.com.dormerix.zonaazul.activity.PixPaymentActivity

/**
 * The payment screens' loading and polling steps, run on the main thread or after a delay.
 * Pix payment: 0 shows the loading state, 3 hides it, 1 and 2 ask for the order status again
 * (processing, pending). Micro-insurance: 0 shows, 1 hides, 2 asks for the order status again.
 */
class UiRunnable(private val activity: BaseActivity2, private val kind: Int) : Runnable {

    override fun run() {
        when (activity) {
            is PixPaymentActivity -> when (kind) {
                0 -> activity.loadingState.value = true
                3 -> activity.loadingState.value = false
                else -> activity.fetchOrderStatus(false)
            }
            is MicroInsuranceActivity -> when (kind) {
                0 -> activity.loadingState.value = true
                1 -> activity.loadingState.value = false
                else -> activity.refreshOrderStatus(false)
            }
        }
    }
}
