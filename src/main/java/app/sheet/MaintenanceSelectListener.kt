package app.sheet

import br.com.dormerix.zonaazul.model.CarPartReview
import java.util.Date

/** Told the parts and the review date that MaintenanceSelectPartsSheet saves. */
fun interface MaintenanceSelectListener {
    fun onSelected(parts: List<CarPartReview?>, revision: Date?)
}
