package app.routes

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument

/**
 * One step of an animated nav host (account form, fueling code, tag request): the route it is
 * registered under, what it draws with the host's padding, the route's arguments, and whether it
 * is the last step shown.
 */
class AnimatedContentState(
    val destination: String,
    val render: @Composable (PaddingValues) -> Unit,
    val arguments: List<NamedNavArgument>?,
    val isLastContent: Boolean,
)
