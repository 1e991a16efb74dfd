package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * One destination of a stepped flow's CustomNavHost: its route and content (given the host's
 * padding), the step's title, whether it may go on to the next step, whether it is the user's
 * current screen, and whether it comes in animated.
 */
data class NavigationStep(
    val route: String,
    val content: @Composable (PaddingValues) -> Unit,
    val stepTitle: Int? = null,
    val canGoNext: Boolean = false,
    val isCurrentUserScreen: Boolean = false,
    val animated: Boolean = false,
)
