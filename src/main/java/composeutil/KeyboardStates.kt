/*
 * Turns the keyboard's bottom inset into an Opened or Closed state and wraps it in an
 * ObservableValue for callers that hold the composer engine.
 */
package composeutil

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import keyboard.KeyboardState
import runtime.ComposerEngine
import runtime.ObservableValue

/** Whether the soft keyboard is open, as a state of the composition. */
object KeyboardStates {
    @JvmStatic
    fun remember(composer: ComposerEngine): ObservableValue = ObservableValue(composer.call { keyboardState() })
}

/**
 * The inset is read in pixels: a bottom of 0 gives Closed, and any positive height gives Opened.
 * rememberUpdatedState keeps one State and updates its value on each recomposition.
 */
@Composable
private fun keyboardState(): State<KeyboardState> =
    rememberUpdatedState(if (WindowInsets.ime.getBottom(LocalDensity.current) > 0) KeyboardState.Opened else KeyboardState.Closed)
