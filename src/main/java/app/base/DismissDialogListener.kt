package app.base

import android.content.DialogInterface

class DismissDialogListener(private val opt: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, id: Int) {
        // Every option just dismisses the dialog; option 6 tolerates a missing dialog.
        when (opt) {
            // With any other option, a null dialog throws a NullPointerException.
            6 -> dialog?.dismiss()
            else -> dialog!!.dismiss()
        }
    }

}
