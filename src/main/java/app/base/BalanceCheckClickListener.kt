package app.base

import android.content.Intent
import android.view.View
import br.com.dormerix.zonaazul.activity.ActivationActivity
import br.com.dormerix.zonaazul.activity.ActivationBalanceCheckActivity

/**
 * Buttons of the credit check before parking: 0 buys more credits (the product list, whose answer
 * 232 brings the screen back to the top), 1 goes on to park the vehicle (the activation screen,
 * whose answer 346 closes this one), 2 opens the help center.
 */
class BalanceCheckClickListener(private val activity: ActivationBalanceCheckActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.openProductListWithTitle(null, "ORDER", null)
            1 -> {
                val intent = Intent(activity, ActivationActivity::class.java)
                intent.putExtra("VEHICLE_EXTRA", activity.vehicle)
                intent.putExtra("reparking", activity.isReparking)
                activity.startActivityForResult(intent, 346)
                activity.animateForwardTransition()
            }
            else -> activity.openHelpCenter(null, null)
        }
    }
}
