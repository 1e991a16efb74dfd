package app.base

import android.view.View
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.jalravo.R

/**
 * Any code other than 0, 1 or 2 refreshes the payment.
 */
class PixPaymentClickListener(private val activity: PixPaymentActivity,
                              private val code: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(code) {
            0 -> activity.showQrCode(activity.order?.total, activity.order?.qrCode)
            1 -> {
                // This builds the same help sheet as the HOW_TO option in PixPaymentCallbacks, so
                // keep the two in step.
                activity.helpListBottomSheet.let {
                    it.setButton(activity.getString(R.string.global_cancel_payment_button_title))
                    it.setTitle(activity.getString(R.string.payment_pix_help_title))
                    it.setHelpList(activity.helpList)
                    it.show()
                }
            }
            2 -> activity.comboSelector?.attachToActivity(activity, null)
            else -> activity.refreshPayment()
        }
    }

}
