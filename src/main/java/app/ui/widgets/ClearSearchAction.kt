package app.ui.widgets

import android.view.View

/** The city search sheet's close button: hides the keyboard, then closes the sheet. */
class ClearSearchAction(private val sheet: AddressSearchSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        sheet.hideKeyboard()
        sheet.close()
    }
}
