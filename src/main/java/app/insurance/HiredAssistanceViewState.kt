/*
 * Pairs an optional hired assistance with the screen state; toString labels the assistance as
 * data.
 */
package app.insurance

import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistance
import core.ScreenState

data class HiredAssistanceViewState(
    val hiredAssistance: HiredAssistance?,
    val state: ScreenState,
) {
    override fun toString(): String = "ViewState(data=$hiredAssistance, state=$state)"
}
