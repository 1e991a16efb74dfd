package app.actions

import android.content.Intent
import app.base.ActivationActivity2
import br.com.dormerix.zonaazul.activity.ActivationDetailActivity

/**
 * Dialog action of the activation screen. Kind 2 (an order refused with 409 because the vehicle
 * already has an activation): opens that activation's detail by its id, as a fresh detail.
 */
class DeferredAction(private val kind: Int, private val activity: ActivationActivity2, private val value: Any?) : () -> Unit {

    override fun invoke() {
        val activationId = (value as Number?)?.toLong() ?: return
        val intent = Intent(activity, ActivationDetailActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("activationId", activationId)
        intent.putExtra("activationFresh", true)
        activity.startActivityForResult(intent, 345)
    }
}
