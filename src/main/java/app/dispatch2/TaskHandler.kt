package app.dispatch2

import app.ui.widgets.DismissListener
import br.com.dormerix.zonaazul.activity.ActivationDetailActivity

/**
 * A notification's dismiss listener, by [kind]: 3 ActivationDetailActivity's "activation canceled"
 * banner after a repark closed: the repark goes on to a new activation.
 */
class TaskHandler(@JvmField val target: Any, @JvmField val kind: Int) : DismissListener {

    override fun onDismiss() {
        when (kind) {
            3 -> (target as ActivationDetailActivity).openNewActivation()
        }
    }
}
