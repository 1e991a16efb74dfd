/*
 * Routes clicks on the tag auto-recharge screen by index to that activity's own methods or to
 * TagRechargeActivity. Pending and rejected billing data come from the activity's
 * billingConfiguration, and a pending order takes priority over a rejected configuration. Both
 * recharge launches use request code 372, so the code alone does not tell them apart when the
 * result comes back.
 */
package app.adapters

import android.content.Intent
import android.view.View
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.activity.tag.TagRechargeActivity
import br.com.dormerix.zonaazul.activity.tag.old.TollTagAutoRechargeActivity
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.RejectedBillingConfiguration
import br.com.dormerix.zonaazul.model.TollTagBillingOptions
import br.com.jalravo.R
import db.BillingOrigin

class TollTagAutoRechargeClickListener(
    val activity: TollTagAutoRechargeActivity,
    val index: Int
) : View.OnClickListener {

	override fun onClick(v: View?) {
		when (index) {
			0 -> {
				// Only index 0 records the screen name, while the default branch opens the same
				// help topic without tracking.
				AnalyticsTracker.screenName(null, R.string.screen_toll_tag_how_it_works, activity)
				activity.openHelpCenter("TAG_TOLL", null)
				return
			}

			1 -> {
				val rejectedBillingConfiguration: RejectedBillingConfiguration? =
					activity.billingConfiguration?.rejectedBillingConfiguration
				val order: Order? = activity.billingConfiguration?.pendingOrder
				// With neither a pending order nor a rejected configuration, the click does
				// nothing.
				if (order != null) {
					activity.billingConfiguration?.pendingOrder = order
					activity.binding.bindPendingOrder(order)
					activity.openPendingPayment(order)
				} else if (rejectedBillingConfiguration != null) {
					// The rejected configuration's charge value and id are reused so the recharge
					// screen retries the same billing.
					val billingOptions = TollTagBillingOptions(
						rejectedBillingConfiguration.chargeValue,
						rejectedBillingConfiguration.id
					)
					val intent =
						Intent(activity, TagRechargeActivity::class.java)
					intent.putExtra(
						"ORIGIN",
						BillingOrigin.REGULAR.value
					)
					intent.putExtra("paymentType", "TAG")
					intent.putExtra("billingOption", billingOptions)
					// The charge value is also sent as a Float under its own key, next to the
					// parcelled billing option.
					intent.putExtra("chargeValue", billingOptions.chargeValue.toFloat())
					intent.putExtra("autoRecharge", true)
					activity.startActivityWithRequestCode(intent, 372, true)
				}
				return
			}

			2 -> {
				activity.openRecharge()
				return
			}

			3 -> {
				activity.showBillingInfo()
				return
			}

			4 -> {
				// A blocked status opens the recharge screen with only the origin extra, so it has
				// no preset billing option.
				if (activity.rechargeStatus == "BLOCKED") {
					val intent =
						Intent(activity, TagRechargeActivity::class.java)
					intent.putExtra(
						"ORIGIN",
						BillingOrigin.REGULAR.value
					)
					activity.startActivityWithRequestCode(intent, 372, true)
				} else if (activity.binding.rechargeEnabled == false) {
					activity.openRecharge()
				}
				return
			}

			else -> {
				activity.openHelpCenter("TAG_TOLL", null)
				return
			}
		}
	}
}
