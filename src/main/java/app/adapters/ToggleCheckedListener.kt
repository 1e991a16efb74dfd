/*
 * Reacts to switch changes on three different screens, picked by an index fixed at construction.
 * The target is cast to the screen that index expects, so a mismatched pair throws
 * ClassCastException. Each branch either writes to Realm or posts a request event on the default
 * EventBus, and it reads and resets flags on the target screen to skip callbacks.
 */
package app.adapters

import android.app.Dialog
import android.view.KeyEvent
import android.widget.CompoundButton
import app.base.ExactAlarmDialogClickListener
import app.session2.SessionManager2
import app.ui.widgets.MultiCallback
import app.api.callback.MaintenanceAlertEvent
import app.api.callback.VehicleBodyHolder
import br.com.dormerix.zonaazul.activity.ActivationDetailActivity
import br.com.dormerix.zonaazul.activity.MaintenanceDashboardActivity
import br.com.dormerix.zonaazul.activity.TrafficRestrictionActivity
import br.com.dormerix.zonaazul.model.MaintenanceAlertRequest
import br.com.dormerix.zonaazul.model.VehicleBody
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.PermissionUtils
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import io.realm.Realm
import kotlin.io.use

class ToggleCheckedListener(
    val target: KeyEvent.Callback,
    val index: Int
) : CompoundButton.OnCheckedChangeListener {

	override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		// An index with no branch here ignores the change.
		when (index) {
			// Kind 0 (the old tag auto-recharge screen's recharge switch) is left out: the tree lacks that screen and nothing starts it.
			1 -> {
				val detailActivity = target as ActivationDetailActivity
				// With no activation loaded, the toggle is not saved and snoozed stays as it was.
				detailActivity.activation?.let {
					// The use block closes the default Realm instance after the transaction, even
					// if the transaction throws.
					Realm.getDefaultInstance().use { realm ->
						realm.executeTransaction(MultiCallback(detailActivity, isChecked))
					}
					detailActivity.snoozed = false
				}
				return
			}

			2 -> {
				val activity = target as MaintenanceDashboardActivity
				if (activity.alertsPromptShown == false) {
					activity.binding.loadingView.show()
					activity.saveAlertsMaintenanceEvent =
						MaintenanceAlertEvent(activity.selectedVehicle?.registrationPlate, MaintenanceAlertRequest(isChecked))
					// The event is kept on the activity as well as posted, so it can be referred
					// to once the response comes back.
					EventBus.getDefault().post(activity.saveAlertsMaintenanceEvent)
				}
				activity.alertsPromptShown = false
				return
			}

			3 -> {
				val restrictionActivity = target as TrafficRestrictionActivity
				// Once suppressCheckedEvent is set, later toggles skip the dialog even without
				// permission and fall through to the update branch.
				if (!PermissionUtils.hasAlarmPermission(restrictionActivity) && !restrictionActivity.suppressCheckedEvent) {
					restrictionActivity.suppressCheckedEvent = true
					val dialog: Dialog =
						AppUtils.createDialogBuilder(restrictionActivity).setTitle(R.string.global_dialog_warning_title)
							.setMessage(R.string.alarm_permission_request_dialog)
							.setPositiveButton(
								R.string.global_yes,
								ExactAlarmDialogClickListener(restrictionActivity, 1)
							).setNeutralButton(
								R.string.global_no,
								ExactAlarmDialogClickListener(restrictionActivity, 2)
							).create()
					// Showing a dialog for an activity that is finishing can fail, so it is built
					// but not shown then.
					if (!restrictionActivity.isFinishing) {
						dialog.show()
					}
				} else if (!restrictionActivity.updating) {
					restrictionActivity.b.loadingView.show()
					val body = VehicleBody(isChecked)
					// The vehicle is loaded from the session only on first need and cached on the
					// activity.
					if (restrictionActivity.selectedVehicle == null) {
						restrictionActivity.selectedVehicle = SessionManager2.getSelectedVehicle(restrictionActivity)
					}
					val vehicleId = restrictionActivity.selectedVehicle?.id
					// If neither the activity nor the session has a vehicle id, the loading view
					// is shown but no request is posted.
					if (vehicleId != null) {
						restrictionActivity.requestTag = VehicleBodyHolder(vehicleId, body)
						EventBus.getDefault().post(restrictionActivity.requestTag)
					}
				}
				return
			}

			// The last branch was Material Chip's CheckableGroup internals (a chip's own checked-change listener): dropped.
		}
	}
}
