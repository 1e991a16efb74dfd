package app.base

import android.view.View
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.jalravo.R

/**
 * Any code other than 0, 1, 2 or 3 refreshes the payment.
 */
class PixPaymentClickListener(private val activity: PixPaymentActivity,
                              private val code: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(code) {
            0 -> activity.startGooglePayPayment(activity.pendingOrder?.total, activity.pendingOrder?.qrCode)
            1 -> {
                // This builds the same help sheet as the HOW_TO option in PixPaymentCallbacks, so
                // keep the two in step.
                activity.helpListBottomSheet.let {
                    it.button = activity.getString(R.string.global_cancel_payment_button_title)
                    it.title = activity.getString(R.string.payment_pix_help_title)
                    it.helpList = activity.helpItems
                    it.show()
                }
            }
            2 -> activity.helpCombo?.attachToActivity(activity, null)
            // The confirm button: a new order when none is pending, else its code is copied.
            3 -> PixPaymentActivity.createOrder(activity)
            else -> activity.refreshPayment()
        }
    }

}
