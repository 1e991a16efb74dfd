package app.base

import br.com.dormerix.zonaazul.model.Order

import app.dispatch.AnalyticsTracker

/** Help for the vehicle debit screens. */
object Support {

    /** The help center's page of the order's category (the screen's own when there is no order). */
    @JvmStatic
    fun openOrderHelp(activity: BaseVehicleDebitsActivity, order: Order?, screenName: String?) {
        AnalyticsTracker.getInstance(activity).trackAction(screenName, activity.taxType, "click", "help", null, false)
        activity.openHelpCenter(order?.category ?: activity.taxType?.uppercase(), null)
    }
}
