package tasks

import android.app.Activity
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog

/**
 * A screen step run later on the UI thread, picked by [kind]: 21 closes the purchase dialog
 * ([target] a ProductBuyDialog) as cancelled, with its close transition.
 */
class ActionRunnable(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            21 -> {
                val dialog = target as ProductBuyDialog
                dialog.setResult(Activity.RESULT_CANCELED, dialog.intent)
                dialog.finish()
                dialog.applyCloseTransition()
            }
        }
    }
}
