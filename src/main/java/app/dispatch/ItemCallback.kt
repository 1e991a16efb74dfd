package app.dispatch

import android.content.Context
import android.view.View
import adapters.FormInputListener
import app.ui.widgets.ItemEventListener
import app.ui.widgets.VehicleSelectSheet
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import br.com.jalravo.R

/**
 * A tapped vehicle row of a vehicle picker. Kind 2: SelectVehicleBottomSheet hands the vehicle to
 * its listener (its edit button, the vehicle's id to edit). Kind 3: VehicleSelectSheet marks it selected, keeps the choice (as the other
 * pickers do, under "VEHICLE_SELECTED_ID", in the [extra] context) and hands its id to its listener.
 * Kind 28: VehicleLicensingActivity's tapped tax (screens.BaseTaxesActivity.toggleDebits).
 */
class ItemCallback(val kind: Int, val target: Any, val extra: Any?) : FormInputListener, ItemEventListener {

    constructor(kind: Int, target: Any) : this(kind, target, null)

    /** BindingItemAdapter.itemListener's form of a tapped row. */
    override fun onItemSelected(v: View?, item: br.com.dormerix.zonaazul.model.Comparable?) = onItemClick(v, item, -1)

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        // Kind 19: ActivationDetailActivity's countdown ran out: the activation is loaded again.
        if (kind == 19) {
            (target as br.com.dormerix.zonaazul.activity.ActivationDetailActivity).refreshActivation(true)
            return
        }
        // Kind 28: a tapped tax of the licensing list shows or hides the debits it groups.
        if (kind == 28) {
            (target as screens.BaseTaxesActivity).toggleDebits(item, position)
            return
        }
        val vehicle = item as? Vehicle ?: return
        when (kind) {
            // The row's edit button asks for the vehicle's edit (the listeners' onIdSelected), the row itself picks it.
            2 -> if (view?.id == R.id.edit_button) (target as SelectVehicleBottomSheet).eventListener?.onIdSelected(vehicle.id)
                else (target as SelectVehicleBottomSheet).eventListener?.onVehicleSelected(vehicle)
            3 -> {
                val sheet = target as VehicleSelectSheet
                sheet.selectedVehicleId = vehicle.id
                (extra as Context?)?.let { AppUtils.savePreference(it, "VEHICLE_SELECTED_ID", vehicle.id) }
                sheet.eventListener?.onIdSelected(vehicle.id)
            }
        }
    }
}
