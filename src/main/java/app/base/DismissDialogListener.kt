package app.base

import android.content.DialogInterface

/** Also the dismiss listener of BaseActivity2's permission warnings: nothing is left to do then. */
class DismissDialogListener(private val opt: Int = 0) : DialogInterface.OnClickListener,
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {}


    override fun onClick(dialog: DialogInterface?, id: Int) {
        // Every option just dismisses the dialog; option 6 tolerates a missing dialog.
        when (opt) {
            // With any other option, a null dialog throws a NullPointerException.
            6 -> dialog?.dismiss()
            else -> dialog!!.dismiss()
        }
    }

}
