package tag

import br.com.dormerix.zonaazul.model.TollTagDashboard
import core.ScreenState
import fueling.FuelingStateIdle

/** What the tag screens draw: the loaded dashboard and the screen's status (loading, error, idle). */
data class TagUiState(
    val dashboard: TollTagDashboard? = null,
    val status: ScreenState = FuelingStateIdle,
)
