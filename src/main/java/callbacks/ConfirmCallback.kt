package callbacks

import android.app.Activity
import app.ui.widgets.LongPressCallback
import br.com.dormerix.zonaazul.activity.dialog.CancelDialog

/**
 * The cancel dialog's slide-to-confirm: the caller gets RESULT_OK with the extras it opened the
 * dialog with (activation, repark), and the panel slides out before the dialog closes.
 */
class ConfirmCallback(val dialog: CancelDialog, val kind: Int) : LongPressCallback {
    override fun onLongPress() {
        dialog.setResult(Activity.RESULT_OK, dialog.intent)
        dialog.animateDismiss(false)
    }
}
