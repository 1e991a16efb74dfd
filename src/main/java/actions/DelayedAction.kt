package actions

import androidx.lifecycle.viewModelScope
import app.api.callback.FuelSubtypesLoadedEvent
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlSubTypeActivity
import br.com.dormerix.zonaazul.model.FuelSession
import kotlinx.coroutines.launch

/**
 * A screen action run later on the main looper, by [kind]: 16 asks FuelingCodeActivity's view
 * model again for the status of the fueling session [payload] (after SessionUpdated); 26 shows
 * FuelControlSubTypeActivity's fuel types from the answer [payload].
 */
class DelayedAction(val kind: Int, val target: Any, val payload: Any?) : Runnable {

    override fun run() {
        when (kind) {
            16 -> {
                val viewModel = (target as FuelingCodeActivity).viewModel
                viewModel.viewModelScope.launch { viewModel.loadSession(payload as FuelSession?) }
            }
            26 -> (target as FuelControlSubTypeActivity).showFuelTypes(payload as FuelSubtypesLoadedEvent)
        }
    }
}
