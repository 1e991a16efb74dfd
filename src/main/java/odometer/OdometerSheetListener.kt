package odometer

import app.sheet.MapCallback
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlResumeActivity
import br.com.dormerix.zonaazul.model.FuelType

/**
 * The fuel control summary's question sheet (FuelQuestionSheet): the value given for a question's
 * field becomes that field's answer, and its pill shows it.
 */
class OdometerSheetListener(private val activity: FuelControlResumeActivity) : MapCallback {
    override fun onResult(hashMap: HashMap<*, *>?) {
        val entry = hashMap?.entries?.firstOrNull() ?: return
        val answer = activity.answers?.firstOrNull { (it as? FuelType)?.type == entry.key } as FuelType? ?: return
        answer.title = entry.value.toString()
        activity.pillAdapter?.setItems(activity.selectedItems)
        activity.registerVehicleOdometerBottomSheet.close()
    }
}
