package listeners

import app.ui.widgets.StatusListener
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog

/**
 * The buy dialog's TFA view when the code is kept behind the fingerprint: the view reports the
 * verified code (onError carries the digits, then onSuccess) and the payment is confirmed with it.
 */
class TfaListener(private val dialog: ProductBuyDialog) : StatusListener {
    override fun onError(str: String?) {
        dialog.intent.putExtra("tfa", str)
    }

    override fun onSuccess() {
        dialog.confirmPayment(false)
    }
}
