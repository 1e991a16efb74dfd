package app.layout

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

/**
 * The largest measured size in dp that a list keeps (support/ScreenLambda kind 22 raises it when a
 * taller row is measured).
 */
class WidthHolder(val width: MutableState<Dp?>)
