package app.listeners

import app.base.BaseVehicleDebitsActivity
import app.display.TaskRunner
import app.paymentsheet.PaymentOptionsListener
import br.com.dormerix.zonaazul.model.PaymentOption
import br.com.dormerix.zonaazul.utils.DelayedTasks

/**
 * The payment options sheet's listener of the vehicle debit screens (kind 4): the options are shown
 * again, a tapped option opens its details 300 ms later (TaskRunner 20), and a chosen one pays.
 */
class DismissHandler(val activity: BaseVehicleDebitsActivity, val kind: Int) : PaymentOptionsListener {

    override fun onPaymentOptionsRequested() {
        activity.showPaymentOptions()
    }

    override fun onPaymentOptionClicked(paymentOption: PaymentOption?) {
        DelayedTasks.postDelayed(activity, TaskRunner(20, activity, paymentOption), 300L, false)
    }

    override fun onPaymentOptionSelected(paymentOption: PaymentOption?) {
        activity.startPayment(paymentOption)
    }
}
