/*
 * Handles clicks on the tag activation screen by index: picking a vehicle, submitting, toggling
 * terms agreement, and any other index opens the terms page. Submitting needs termsAgreed, set
 * only by the toggle branch, and is guarded by canSubmit so that repeated taps send one
 * activation.
 */
package app.adapters

import android.content.Intent
import android.view.View
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.activity.WebViewActivity
import br.com.dormerix.zonaazul.activity.tag.old.TollTagActivateActivity
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R

class TollTagTermsClickListener(
    val activity: TollTagActivateActivity,
    val index: Int
) : View.OnClickListener {

	override fun onClick(v: View?) {
		when (index) {
			0 -> {
				// If vehicleSelector is null, the click does nothing.
				activity.vehicleSelector?.attachToActivity(activity, activity.selectedVehicle)
				return
			}

			1 -> {
				if (!activity.termsAgreed) {
					DialogUtils.showError(
						0,
						activity,
						activity.getString(R.string.form_alert_terms_tag),
						activity.logTag
					)
				} else if (activity.canSubmit) {
					// The flag is cleared before the request starts, so a second tap while it runs
					// is ignored until something sets canSubmit back to true.
					activity.canSubmit = false
					activity.requestActivation()
				}
				return
			}

			2 -> {
				activity.termsAgreed = !activity.termsAgreed
				activity.binding.setAgreed(activity.termsAgreed)
				if (activity.termsAgreed) {
					// Only the change to agreed is logged; unticking the terms logs nothing.
					AnalyticsTracker.getInstance(activity).logEvent("agree_terms")
				}
				return
			}

			else -> {
				val intent = Intent(
					activity, WebViewActivity::class.java
				)
				intent.putExtra(
					"title", activity.getString(R.string.global_terms_title)
				)
				intent.putExtra(
					"url", activity.getString(R.string.webview_url) + "/termos-de-uso.html?type=TAG"
				)
				intent.putExtra("termsTollTag", true)

				// The value passed is whatever AnalyticsTracker.screenName returns, which also
				// records the screen name as it is called.
				intent.putExtra(
					"EXTRA_GTM_TRACKING_SCREEN_NAME",
					AnalyticsTracker.screenName(null, R.string.screen_toll_tag_terms, activity)
				)
				activity.startActivityWithRequestCode(intent, 371, true)
				return
			}
		}
	}
}
