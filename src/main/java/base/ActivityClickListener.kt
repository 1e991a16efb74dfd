package base

import android.content.Intent
import android.view.View
import br.com.dormerix.zonaazul.activity.FineAppealDashboardActivity
import br.com.dormerix.zonaazul.activity.FineAppealResumeActivity
import br.com.dormerix.zonaazul.activity.FineAppealVehicleActivity
import adapters.FormInputListener
import br.com.dormerix.zonaazul.model.FineAppealItem

/**
 * The fine appeal dashboard's buttons: 0 help (the fine appeal's help center), 1 a new appeal: the
 * vehicle step, with the screen's vehicle (VEHICLE_EXTRA) and dashboard ("fineAppealDashboard").
 * A tapped appeal of the list opens its summary (FineAppealResumeActivity, "fineAppealItem").
 */
class ActivityClickListener(private val activity: FineAppealDashboardActivity, private val kind: Int) : View.OnClickListener, FormInputListener {

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        val intent = Intent(activity, FineAppealResumeActivity::class.java)
        intent.putExtra("VEHICLE_EXTRA", activity.selectedVehicle)
        intent.putExtra("fineAppealItem", item as? FineAppealItem)
        activity.startActivity(intent)
        activity.animateForwardTransition()
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.openHelpCenter("FINE_APPEAL", null)
            else -> {
                val intent = Intent(activity, FineAppealVehicleActivity::class.java)
                intent.putExtra("VEHICLE_EXTRA", activity.selectedVehicle)
                intent.putExtra("fineAppealDashboard", activity.dashboard)
                activity.startActivity(intent)
                activity.animateForwardTransition()
            }
        }
    }
}
