package app.listeners

import android.content.DialogInterface
import app.base.ActivationActivity2
import app.sheet.EmptyCallback
import app.ui.widgets.DismissListener
import br.com.dormerix.zonaazul.activity.ActivationDetailActivity

/**
 * Dismissals on the activation screens: the activation warning dialog closing lets the screen
 * activate again; the refund message closing on the activation detail redraws its state. It is
 * also the detail's micro insurance question listener.
 */
class ActivityDismissListener(val activity: Any, val kind: Int = 0) :
    DialogInterface.OnDismissListener, DismissListener, EmptyCallback {

    override fun onDismiss(dialog: DialogInterface?) {
        (activity as ActivationActivity2).resetActivationFlag()
    }

    override fun onDismiss() {
        (activity as ActivationDetailActivity).refreshState()
    }
}
