package ui

import br.com.dormerix.zonaazul.activity.FuelingDashboardActivity

/** The fuel dashboard's timeout after the permission was granted: asks for the location (kind 0); shows the permission dialog (1). */
class DashboardRunnable(private val activity: FuelingDashboardActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        if (kind == 0) activity.startLocationUpdates() else activity.permissionDialog?.show()
    }
}
