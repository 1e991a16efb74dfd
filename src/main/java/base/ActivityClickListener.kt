package base

import android.content.Intent
import android.view.View
import br.com.dormerix.zonaazul.activity.FineAppealDashboardActivity
import br.com.dormerix.zonaazul.activity.FineAppealResumeActivity
import br.com.dormerix.zonaazul.activity.FineAppealVehicleActivity
import br.com.dormerix.zonaazul.activity.OTPValidateCodeActivity
import br.com.dormerix.zonaazul.activity.TrafficRestrictionActivity
import br.com.dormerix.zonaazul.activity.TrafficRestrictionSearchActivity
import adapters.FormInputListener
import br.com.dormerix.zonaazul.model.FineAppealItem

/**
 * The fine appeal dashboard's buttons: 0 help (the fine appeal's help center), 1 a new appeal: the
 * vehicle step, with the screen's vehicle (VEHICLE_EXTRA) and dashboard ("fineAppealDashboard").
 * A tapped appeal of the list opens its summary (FineAppealResumeActivity, "fineAppealItem").
 * Built with the traffic restriction screen, its buttons: 0 help, 1 change vehicle (the vehicle
 * sheet), 2 the alert button (turns the day's alert switch), 3 search an address
 * (TrafficRestrictionSearchActivity).
 */
class ActivityClickListener private constructor(private val activity: Any, private val kind: Int) : View.OnClickListener, FormInputListener {

    constructor(activity: FineAppealDashboardActivity, kind: Int) : this(activity as Any, kind)

    constructor(activity: TrafficRestrictionActivity, kind: Int) : this(activity as Any, kind)

    /** The OTP code screen's buttons: 0 close, 1 resend (back to the code request with the same user). */
    constructor(activity: OTPValidateCodeActivity, kind: Int) : this(activity as Any, kind)

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        val activity = activity as FineAppealDashboardActivity
        val intent = Intent(activity, FineAppealResumeActivity::class.java)
        intent.putExtra("VEHICLE_EXTRA", activity.selectedVehicle)
        intent.putExtra("fineAppealItem", item as? FineAppealItem)
        activity.startActivity(intent)
        activity.animateForwardTransition()
    }

    override fun onClick(view: View) {
        val activity = activity
        if (activity is OTPValidateCodeActivity) {
            if (kind == 0) activity.closeScreen() else activity.onBackPressed()
            return
        }
        if (activity is TrafficRestrictionActivity) {
            when (kind) {
                0 -> activity.openHelpCenter("TRAFFIC_RESTRICTION", null)
                1 -> activity.vehicleSheet.open()
                2 -> activity.b.alertSwitch.toggle()
                else -> {
                    activity.startActivity(Intent(activity, TrafficRestrictionSearchActivity::class.java))
                    activity.animateForwardTransition()
                }
            }
            return
        }
        activity as FineAppealDashboardActivity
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
