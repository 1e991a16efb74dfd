package navstate

import androidx.compose.runtime.mutableStateOf

/** The state of a navigation stack: the route of the screen it shows. */
class NavigationScreenState {
    @JvmField val route = mutableStateOf<String?>(null)
}
