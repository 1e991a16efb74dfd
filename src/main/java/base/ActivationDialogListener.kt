package base

import android.content.DialogInterface
import br.com.dormerix.zonaazul.activity.ActivationDetailActivity

/**
 * Positive buttons of the activation detail's dialogs: 0 ("receive alerts") opens the app's
 * notification settings; 1 (the card is unavailable) closes the warning and reloads the
 * activation, so another payment can be chosen.
 */
class ActivationDialogListener(private val activity: ActivationDetailActivity, private val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        if (kind == 0) activity.openNotificationSettings() else activity.refreshState()
    }
}
