package app.action

import android.view.View
import app.sheet.BaseSheet

/**
 * Click on a sheet's close control: hides the sheet. Kind 5 is VehicleSelectSheet's close image,
 * the only kind that the app builds.
 */
class DismissDialogAction(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        (target as BaseSheet).hide()
    }
}
