package base

import app.sheet.DismissCallback
import app.sheet.ToggleCallback
import br.com.dormerix.zonaazul.activity.ReceiptActivity

/**
 * The receipt screen's two sheets (the micro-insurance ticket and the receipt confirmation): once
 * either closes, the screen's loading is hidden, so the receipt under it can be used again.
 */
class ReceiptSheetListener(private val activity: ReceiptActivity) : ToggleCallback, DismissCallback {

    override fun onToggle2(z: Boolean) {
        activity.binding.loading.hide()
    }

    override fun dismiss() {
        activity.binding.loading.hide()
    }
}
