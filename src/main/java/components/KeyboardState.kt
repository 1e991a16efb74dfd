package components

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import app.ui.PanelState

/** Whether the soft keyboard is open (its inset has a height), as a state that follows it. */
@Composable
fun keyboardAsState(): State<PanelState> {
    val open = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    return rememberUpdatedState(if (open) PanelState.Opened else PanelState.Closed)
}
