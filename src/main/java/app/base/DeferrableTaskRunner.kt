package app.base

import app.api.callback.VehicleBodyHolder
import app.ui.widgets.TripleStringCallback
import br.com.dormerix.zonaazul.model.VehicleBody
import org.greenrobot.eventbus.EventBus

/**
 * The RENAVAM form's callback of the vehicle debit screens (kind 1): the vehicle's RENAVAM, state
 * and owner's document are saved; the screen reloads its debits when the update answers
 * (BaseVehicleDebitsActivity.onEvent(VehicleEvent)).
 */
class DeferrableTaskRunner(val activity: BaseVehicleDebitsActivity, val kind: Int) : TripleStringCallback {

    override fun onStrings(renavam: String?, state: String?, ownersDocument: String?) {
        activity.vehicleView?.hide()
        activity.showLoading()
        val request = VehicleBodyHolder(activity.vehicle?.id, VehicleBody(renavam, state, ownersDocument))
        activity.pendingRequest = request
        EventBus.getDefault().post(request)
    }
}
