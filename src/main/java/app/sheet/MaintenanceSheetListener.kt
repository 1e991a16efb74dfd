package app.sheet

import br.com.dormerix.zonaazul.model.CarPartReview

/** The listener of MaintenanceServiceSheet: the part at [position] is now serviced every [serviceEvery]. */
interface MaintenanceSheetListener {
    fun onServiceEverySelected(carPartReview: CarPartReview?, position: Int?, serviceEvery: Long)
}
