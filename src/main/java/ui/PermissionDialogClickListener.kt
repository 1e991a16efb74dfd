package ui

import android.content.DialogInterface
import br.com.dormerix.zonaazul.activity.FuelingDashboardActivity

/** The fuel dashboard's permission dialog: cancel closes it (kind 0); continue asks for the permission again (1). */
class PermissionDialogClickListener(private val activity: FuelingDashboardActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        if (kind == 1) activity.requestLocationPermission()
    }
}
