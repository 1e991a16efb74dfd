package base

import android.app.Activity
import android.content.Intent
import android.view.View
import br.com.dormerix.zonaazul.activity.BalanceValueActivity

/**
 * Buttons of the custom balance value screen: 0 is back, 1 continues with the typed value, which
 * goes back to the caller as the float extra "total" (the product list's request 121).
 */
class BalanceValueClickListener(private val activity: BalanceValueActivity, private val id: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 -> activity.onBackPressed()
            else -> {
                // The field shows "1.234,56": thousands dots go, the decimal comma becomes a point.
                val digits = activity.binding.valueInput.text?.toString().orEmpty()
                    .replace(".", "").replace(",", ".").trim()
                val total = digits.toFloatOrNull() ?: 0f
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("total", total))
                activity.finish()
                activity.afterClose()
            }
        }
    }
}
