/*
 * Snapshot of the insurer dashboard screen; every field has a default, so DashboardViewState()
 * starts empty in FuelingStateIdle.
 */
package app.insurance

import br.com.dormerix.zonaazul.model.InsurerDashboard
import br.com.dormerix.zonaazul.model.Vehicle
import core.ScreenState
import fueling.FuelingStateIdle

data class DashboardViewState(
    val dashboard: InsurerDashboard? = null,
    val vehicle: Vehicle? = null,
    val state: ScreenState = FuelingStateIdle,
) {
    override fun toString(): String = "ViewState(dashboard=$dashboard, vehicle=$vehicle, state=$state)"
}
