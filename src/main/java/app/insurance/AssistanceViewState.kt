/*
 * Holds what AssistanceViewModel publishes: the loaded assistance plan, the current order and the
 * screen state.
 */
package app.insurance

import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.insurance.assistance.Assistance
import core.ScreenState

data class AssistanceViewState(
    val assistance: Assistance?,
    val order: Order?,
    val state: ScreenState,
) {
    override fun toString(): String = "ViewState(data=$assistance, order=$order, state=$state)"
}
