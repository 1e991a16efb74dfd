package callbacks

import adapters.FormInputListener
import android.view.View
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlSubTypeActivity
import br.com.dormerix.zonaazul.model.FuelType

/**
 * A tap on a row of a fuel control list; kind tells the screen: 23 the fuel subtypes (the tapped
 * type becomes the selection, drawn checked, that the confirm button carries on), 22 the summary's
 * answer pills, which only show the answers.
 */
class ItemClickCallback(private val target: Any, private val kind: Int) : FormInputListener {

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        if (kind == 23) {
            val activity = target as FuelControlSubTypeActivity
            activity.selectedFuelType = item as FuelType?
            activity.fuelTypeAdapter?.notifyDataSetChanged()
        }
    }
}
