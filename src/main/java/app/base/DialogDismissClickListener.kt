package app.base

import android.content.DialogInterface

/**
 * A dialog button that only closes its dialog (kind 5: the notification settings notice).
 */
class DialogDismissClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
