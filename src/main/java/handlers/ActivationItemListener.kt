package handlers

import android.view.View
import adapters.FormInputListener
import app.base.BalanceCheckClickListener
import br.com.dormerix.zonaazul.activity.ActivationBalanceCheckActivity

/**
 * A credit row of the credit check before parking (kind 14): as the screen's "park" button, it goes
 * on to park the vehicle with those credits (BalanceCheckClickListener kind 1).
 */
class ActivationItemListener(private val activity: ActivationBalanceCheckActivity, val kind: Int) : FormInputListener {

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        BalanceCheckClickListener(activity, 1).onClick(view)
    }
}
