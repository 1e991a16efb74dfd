package listeners

import app.sheet.MaintenanceSelectPartsSheet
import app.sheet.MaintenanceSheetListener
import br.com.dormerix.zonaazul.model.CarPartReview

/**
 * A sheet's result listener picked by [kind]: 13 is MaintenanceSelectPartsSheet's interval keypad
 * ([target] the sheet): the chosen interval goes on the part at its position and the list is redrawn.
 */
class InputListenerLambda(private val target: Any, private val kind: Int) : MaintenanceSheetListener {

    override fun onServiceEverySelected(carPartReview: CarPartReview?, position: Int?, serviceEvery: Long) {
        when (kind) {
            13 -> {
                val sheet = target as MaintenanceSelectPartsSheet
                val part = position?.let { sheet.items?.getOrNull(it) } ?: carPartReview
                part?.serviceEvery = serviceEvery
                sheet.partsAdapter.notifyDataSetChanged()
            }
        }
    }
}
