/*
 * Forwards dashboard actions to MaintenanceDashboardActivity: the timeline choice sets the load
 * mode and calls onConnectivityChanged(true), and an item click hands the item to the parts bottom
 * sheet before refreshing it.
 */
package app.base

import android.view.View
import adapters.FormInputListener
import br.com.dormerix.zonaazul.activity.MaintenanceDashboardActivity
import br.com.dormerix.zonaazul.model.MaintenanceItem

class MaintenanceListener(private val activity: MaintenanceDashboardActivity) : FormInputListener {
  fun onTimelineSelected() {
    activity.loadMode = "TIMELINE"
    activity.onConnectivityChanged(true)
  }

  override fun onItemClick(view: View?, item: Any?, position: Int) {
    val maintenanceItem = item as MaintenanceItem
    activity.maintenanceSelectPartsBottomSheet.maintenanceItem = maintenanceItem
    activity.maintenanceSelectPartsBottomSheet.refresh()
  }
}
