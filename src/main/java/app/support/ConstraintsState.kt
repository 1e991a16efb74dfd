package app.support

import androidx.compose.runtime.mutableStateOf

/**
 * Shared screen state that the side effects write (SideEffectLambda kind 8): whether the sliding
 * panel is open (its state is PanelState.Opened).
 */
object ConstraintsState {
    val panelOpened = mutableStateOf(false)
}
