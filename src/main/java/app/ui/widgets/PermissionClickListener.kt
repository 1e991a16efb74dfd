package app.ui.widgets

import android.view.View
import app.base.BaseActivity2

/**
 * Action of the "location required" snackbar (kind 7): asks for the location permission again.
 */
class PermissionClickListener(private val activity: BaseActivity2, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 7) {
            activity.requestLocationPermission()
        }
    }
}
