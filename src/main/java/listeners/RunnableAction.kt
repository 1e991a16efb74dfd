package listeners

import android.view.View
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog

/**
 * The buy dialog's answers from the fingerprint prompt, run on the UI thread: kind 0 (no code
 * read) leaves the TFA view to typing, kind 1 (the stored code was read) fills the view with it
 * and verifies it, which confirms the payment through the view's listener.
 */
class RunnableAction(private val data: String?, private val dialog: ProductBuyDialog, private val kind: Int) : Runnable {
    override fun run() {
        val tfaView = dialog.binding.tfaView
        if (kind == 1 && data != null) {
            tfaView.setDigits(data)
            tfaView.verifyPin()
        } else {
            tfaView.visibility = View.VISIBLE
            tfaView.binding.inputText.requestFocus()
        }
    }
}
