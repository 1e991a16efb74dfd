package listeners

import app.ui.widgets.StatusListener
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.dormerix.zonaazul.model.PaymentMethod

/**
 * The buy dialog's TFA view for a typed code: once the view has verified the digits (onError
 * carries them, then onSuccess) the payment goes ahead with the method that asked for the code.
 */
class TfaVerifyListener(private val dialog: ProductBuyDialog, private val paymentMethod: PaymentMethod) : StatusListener {
    override fun onError(str: String?) {
        dialog.intent.putExtra("tfa", str)
    }

    override fun onSuccess() {
        dialog.selectedPaymentMethod = paymentMethod
        dialog.confirmPayment(false)
    }
}
