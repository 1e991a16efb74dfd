package base

import br.com.dormerix.zonaazul.activity.CreatePaymentMethodActivity

/** CreatePaymentMethodActivity's progress on the UI thread: kind 1 shows the loading view, 0 hides it. */
class PaymentRunnable(val activity: CreatePaymentMethodActivity, val kind: Int) : Runnable {

    override fun run() {
        if (kind == 1) activity.binding.loading.show() else activity.binding.loading.hide()
    }
}
