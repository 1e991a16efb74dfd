package insurerstate

import br.com.dormerix.zonaazul.model.Insurer
import core.ScreenState
import uistate.IdleState

/**
 * The saved-insurer screen's state (InsurerSavedViewModel.uiState): the plate's saved insurer,
 * the month and bonus class picked in its sheets, and the load status (LoadingState while a call
 * runs).
 */
data class InsurerSavedViewState(
    val insurer: Insurer? = null,
    val form: InsurerSavedForm = InsurerSavedForm(),
    val status: ScreenState = IdleState,
)

/** The saved insurance's expiration month and bonus class, as the screen's pickers show them. */
data class InsurerSavedForm(
    val expirationMonth: Int? = null,
    val bonusClass: Int? = null,
)
