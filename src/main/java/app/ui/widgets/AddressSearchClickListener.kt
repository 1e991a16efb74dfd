package app.ui.widgets

import android.view.View

/**
 * Taps on the city search sheet: kind 0 is the backdrop, which closes the sheet; any other kind is
 * the sheet's dialog, which keeps its taps so they don't fall through to the backdrop.
 */
class AddressSearchClickListener(private val sheet: AddressSearchSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            sheet.close()
        }
    }
}
